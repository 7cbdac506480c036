/*
 * Asks the reset_password endpoint to send a code to a mobile number. It passes mobile, verify
 * code and captcha code as parameters and wraps the reply in a VoidInfo. All three values are
 * fixed by the constructor.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.VoidInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendMobileCodeRequest extends InfoRequest {
	private String mobile;
	private String verifyCode;
	private String captchaCode;

	@Override
	protected BaseInfo parseInfo(String content) throws HttpRequestException {
		return buildResponse(content);
	}

	public SendMobileCodeRequest(String mobile, String verifyCode,
			String captchaCode) {
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.captchaCode = captchaCode;
	}

	@Override
	public List<NameValuePair> getParams() {
		// Builds on the base list, so that list must be modifiable. mobile, verify_code and
		// _captcha_code are added even when null, and name_flag is always "1".
		List<NameValuePair> result = super.getParams();
		result.add(new BasicNameValuePair("mobile", mobile));
		result.add(new BasicNameValuePair("verify_code", verifyCode));
		result.add(new BasicNameValuePair("_captcha_code", captchaCode));
		result.add(new BasicNameValuePair("name_flag", "1"));
		return result;
	}

	protected VoidInfo buildResponse(String content) throws HttpRequestException {
		return new VoidInfo(content);
	}

	@Override
	public String getUrl() {
		return "https://app-api.example/api/uc/reset_password/send_mobile_code";
	}
}
