/*
 * Resets a password with a blocking key request followed by the reset request. validate requires a
 * user name, password, verifyCode and captcha code, failing with 30001, 30002, 30003 or 30000.
 * doRequest encrypts the name, password and mobile with the trimmed public key. It posts them with
 * vcode, verifyCode, the server's encrypt code and the captcha code, then reads a PingInfo. Code 1
 * with data gives sendSuccess(null). Any other result fails with the server's message, or with
 * ErrorAssistant's text for 70003 when that message is empty.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.api.ErrorAssistant;
import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.net.GetKeyRequest;
import cn.com.valritra.uc.net.ResetPasswordRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.PingInfo;

/**
 * Resets the password through the mobile number.
 *
 * @param <T>
 */
public class ResetPassTask<T extends BaseInfo> extends BaseTask<T> {
	private static final String TAG = "DUCOptResetPass";

	private String username;
	private String password;
	private String mobile;

	private String verifyCode;

	private String captchaCode;

	private String encryptCode;
	/**
	 * Filled from the imgCode argument and sent as "vcode", separate from verifyCode, which is
	 * sent as "verify_code".
	 */
	private String vcode;

	public ResetPassTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	public void setResetPassParams(String username, String passwd, String phone, String baseCode,
			String imgCode, String encryptCode, String captchaCode) {
		this.username = username;
		this.password = passwd;
		this.verifyCode = baseCode;
		this.vcode = imgCode;
		this.mobile = phone;
		this.captchaCode = captchaCode;
		this.encryptCode = encryptCode;
	}

	/**
	 * Leaves encryptCode as it was; doRequest replaces it with the server's value anyway.
	 */
	public void setResetPassParams(String username, String passwd, String phone, String baseCode,
			String imgCode, String captInput) {
		this.username = username;
		this.password = passwd;
		this.mobile = phone;
		this.verifyCode = baseCode;
		this.vcode = imgCode;
		this.captchaCode = captInput;
	}

	@Override
	protected boolean validate() {
		request = new ResetPasswordRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(username)) {
			sendFailure(false, 30001, null);
			return false;
		}
		if (StreamUtils.isEmpty(password)) {
			sendFailure(false, 30002, null);
			return false;
		}
		// Only these four fields are required; mobile and vcode pass through as given.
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

		// Example: a 60-character publicKey leaves characters 27 to 33, which is seven characters.
		// 53 is the shortest length substring accepts.
		int baseOffset = 27;
		// strip the fixed-length header and trailer around the key
		String realKey = prepInfo.publicKey.substring(baseOffset, prepInfo.publicKey.length() - 26);

		Map<String, String> resetPassParams = new HashMap<>();
		resetPassParams.put("name", RsaHelper.getEncryptString(this.username, realKey));

		resetPassParams.put("password", RsaHelper.getEncryptString(this.password, realKey));

		resetPassParams.put("mobile", RsaHelper.getEncryptString(this.mobile, realKey));

		resetPassParams.put("vcode", this.vcode);

		resetPassParams.put("verify_code", this.verifyCode);

		resetPassParams.put("_encrypt_code", this.encryptCode);

		resetPassParams.put("_captcha_code", this.captchaCode);
		request.setParams(resetPassParams);
		String resetPassResponse = blockingClient.postJson(request);
		PingInfo info = new PingInfo(resetPassResponse);
		Log.d(TAG, info.toString());
		if (info.code == 1 && info.hasData) {
			// Success carries no payload; the callback learns only that the reset went through.
			sendSuccess(null);
		} else {
			// The true flag goes with the server's message, and false goes with the locally
			// looked-up one.
			if (StreamUtils.isEmpty(info.message))
				sendFailure(false, info.code,
						ErrorAssistant.getErrorMessage(context, 70003));
			else
				sendFailure(true, info.code, info.message);

		}

	}

}
