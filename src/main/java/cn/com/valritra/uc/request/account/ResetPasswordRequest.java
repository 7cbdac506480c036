/*
 * Describes a password reset call. It sends the new password, mobile number, verify code and
 * encrypt code, and the response body is wrapped in a PingInfo. Unlike LoginRequest, it adds every
 * parameter with no null check.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.PingInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ResetPasswordRequest extends InfoRequest {
	/**
	 * Package-private, so other classes in this package can read or replace these values after
	 * construction.
	 */
	String password;
	String mobile;
	String verifyCode;
	String encryptCode;

	@Override
	protected BaseInfo parseInfo(String content) throws HttpRequestException {
		return buildResponse(content);
	}

	public ResetPasswordRequest(String password, String mobile,
			String verifyCode, String encryptCode) {
		this.password = password;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.encryptCode = encryptCode;
	}

	protected PingInfo buildResponse(String content) throws HttpRequestException {
		return new PingInfo(content);
	}

	@Override
	public String getUrl() {
		return "https://app-api.example/api/uc/reset_password";
	}

	@Override
	public List<NameValuePair> getParams() {

		// The verify code goes out under the key vcode, not verify_code, and name_flag is always
		// the literal "1".
		List<NameValuePair> result = super.getParams();
		result.add(new BasicNameValuePair("password", password));
		result.add(new BasicNameValuePair("mobile", mobile));
		result.add(new BasicNameValuePair("vcode", verifyCode));
		result.add(new BasicNameValuePair("_encrypt_code", encryptCode));
		result.add(new BasicNameValuePair("name_flag", "1"));

		return result;
	}
}
