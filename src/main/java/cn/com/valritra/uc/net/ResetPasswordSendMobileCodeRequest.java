/*
 * Gives BaseRequest the fixed URL of the reset_password/send_mobile_code endpoint.
 */
package cn.com.valritra.uc.net;

public class ResetPasswordSendMobileCodeRequest extends BaseRequest{

	@Override
	public String getBaseUrl() {
		return "https://android.finance.example/api/uc/reset_password/send_mobile_code";
	}

}
