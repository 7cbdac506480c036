/*
 * Describes a password change call for the safe update_password endpoint. It always sends the old
 * password, new password and verify code, and adds the captcha and encrypt codes only when they
 * are present. The response is wrapped in a CheckInfo.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.CheckInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdatePasswordRequest extends InfoRequest {
	private String oldPassword;
	private String newPassword;
	private String verifyCode;
	private String captchaCode;
	private String encryptCode;

	@Override
	protected BaseInfo parseInfo(String content) throws HttpRequestException {
		return buildResponse(content);
	}

	public UpdatePasswordRequest(String oldPassword, String newPassword,
			String verifyCode, String captchaCode, String encryptCode) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.verifyCode = verifyCode;
		this.captchaCode = captchaCode;
		this.encryptCode = encryptCode;
	}

	@Override
	public List<NameValuePair> getParams() {
		// Base parameters come first. old_password, new_password and verify_code are then added
		// with no null check, so a null value is still sent as a pair.
		List<NameValuePair> result = super.getParams();
		result.add(new BasicNameValuePair("old_password", oldPassword));
		result.add(new BasicNameValuePair("new_password", newPassword));
		result.add(new BasicNameValuePair("verify_code", verifyCode));
		// If both optional codes are null, the list is base plus three entries. If both are set,
		// _captcha_code comes before _encrypt_code.
		if (captchaCode != null) {
			result.add(new BasicNameValuePair("_captcha_code", captchaCode));
		}
		if (encryptCode != null) {
			result.add(new BasicNameValuePair("_encrypt_code", encryptCode));
		}
		return result;
	}

	/**
	 * Narrows the result to CheckInfo; parseInfo returns it as a BaseInfo.
	 */
	protected CheckInfo buildResponse(String content) throws HttpRequestException {
		return new CheckInfo(content);
	}

	@Override
	public String getUrl() {
		return "https://app-api.example/api/uc/safe/update_password";
	}
}
