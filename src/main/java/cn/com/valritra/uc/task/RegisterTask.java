/*
 * Registers an account with a name, password, SMS code and captcha code. validate requires all
 * four and fails with 30001, 30002, 30003 or 30000. doRequest fetches the public key and encrypt
 * code, ending with -1 if either is empty. It RSA-encrypts only the name and password and posts
 * the codes in plain form. It then logs a non-empty response and hands a UserDetail built from it
 * to dispatchResult.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.net.GetKeyRequest;
import cn.com.valritra.uc.net.RegisterRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.UserDetail;

public class RegisterTask<T extends BaseInfo> extends BaseTask<UserDetail> {

	private String username;
	private String password;
	private String verifyCode;
	private String captchaCode;
	/**
	 * Set by setRegisterParams, but doRequest overwrites it with the server's value before
	 * posting.
	 */
	private String encryptCode;

	public RegisterTask(Context context, TaskCallback<UserDetail> callback) {
		super(context, callback);
	}

	@Override
	protected boolean validate() {
		request = new RegisterRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(username)) {
			sendFailure(false, 30001, null);
			return false;
		}

		if (StreamUtils.isEmpty(password)) {
			sendFailure(false, 30002, null);
			return false;
		}

		if (StreamUtils.isEmpty(verifyCode)) {
			sendFailure(false, 30003, null);
			return false;
		}
		if (StreamUtils.isEmpty(captchaCode)) {
			sendFailure(false, 30000, null);
			return false;
		}
		return true;
	}

	public void setRegisterParams(String username, String passwd, String smsCode, String captchaCode,
			String encryptCode) {
		this.username = username;
		this.password = passwd;
		this.verifyCode = smsCode;
		this.captchaCode = captchaCode;
		this.encryptCode = encryptCode;
	}
	
	/**
	 * Delegates with a null encryptCode; the four values keep their places.
	 */
	public void setRegisterParams(String username, String passwd, String smsCode, String captInput) {
		setRegisterParams(username, passwd, smsCode, captInput, null);
	}

	@Override
	protected void doRequest() {
		GetKeyRequest keyRequest = new GetKeyRequest();
		keyRequest.addHeader("referer", "https://android.service.example/?android");
		String data = blockingClient.postJson(keyRequest);
		if (StreamUtils.isEmpty(data)) {
			sendFailure(false, -1, null);
			return;
		}
		LoginPrepInfo prepInfo = new LoginPrepInfo(data);
		if (prepInfo == null || StreamUtils.isEmpty(prepInfo.publicKey)
				|| StreamUtils.isEmpty(prepInfo.encryptFieldValue)) {
			sendFailure(false, -1, null);
			return;
		}

		// cache server encrypt code
		this.encryptCode = prepInfo.encryptFieldValue;

		// The key is cut to characters 27 through length minus 27. A 120-character key leaves 67
		// characters, and anything below 53 characters makes substring throw.
		int baseOffset = 27;
		// strip the fixed-length header and trailer around the key
		String realKey = prepInfo.publicKey.substring(baseOffset, prepInfo.publicKey.length() - 26);

		Map<String, String> registerParams = new HashMap<>();
		registerParams.put("name", RsaHelper.getEncryptString(this.username, realKey));

		registerParams.put("password", RsaHelper.getEncryptString(this.password, realKey));

		// The SMS code and captcha code go unencrypted, unlike the name and password.
		registerParams.put("verify_code", this.verifyCode);

		registerParams.put("_encrypt_code", this.encryptCode);

		registerParams.put("_captcha_code", this.captchaCode);
		request.setParams(registerParams);
		// Sent only after the key request has succeeded; a null result still reaches UserDetail.
		String result = blockingClient.postJson(request);
		if (!StreamUtils.isEmpty(result))
			Log.e("DUCOptRegister", result);
		dispatchResult(new UserDetail(result));
	}

}
