/*
 * Gives BaseRequest the fixed URL of the captcha/access endpoint.
 */
package cn.com.valritra.uc.net;

public class CaptchaAccessRequest extends BaseRequest {
	@Override
	public String getBaseUrl() {
		return "https://u.account.example/captcha/access";
	}

}
