/*
 * Gives BaseRequest the fixed URL of the bind_email_send_code endpoint.
 */
package cn.com.valritra.uc.net;

public class BindEmailSendCodeRequest extends BaseRequest {
	@Override
	public String getBaseUrl() {
		return "https://u.account.example/user/api/safe/bind_email_send_code";
	}

}
