/*
 * Logs a user in with two blocking requests. The first fetches a public key and an encrypt code,
 * and the task ends with -1 if either is empty. It then reports whether a captcha is needed
 * through failure code 80000, which handleFailure turns into LoginListener.onNeedCaptcha, and
 * carries on in both cases. The name and password are RSA-encrypted with the trimmed key and
 * posted with the captcha values. The response is passed to dispatchResult as a UserSummary.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.net.GetKeyRequest;
import cn.com.valritra.uc.net.LoginRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.UserSummary;

/**
 * Logs in with the user name and password encrypted by the server's public key.<br/>
 * <em>S1</em> : username<br/>
 * <em>S2</em> : password<br/>
 * <em>S3</em> : verifycode<br/>
 * <br/>
 * Call setLoginParams before running the task.
 *
 * @param <T>
 */
public class LoginTask<T extends BaseInfo> extends BaseTask<UserSummary> {

	private String username;
	private String password;
	private String verifyCode;
	/**
	 * doRequest replaces this with the server's encrypt code before posting, so the value passed
	 * to setLoginParams is not what gets sent.
	 */
	private String encryptCode;
	private String captchaCode;

	/**
	 * Callback that also learns whether the captcha layout must be shown. The constructor accepts
	 * only this type, which lets the cast in handleFailure hold for callbacks passed in there.
	 */
	public interface LoginListener extends TaskCallback<UserSummary> {
		void onNeedCaptcha(boolean required);
	}

	public LoginTask(Context context, LoginListener callback) {
		super(context, callback);
	}

	public void setLoginParams(String username, String password, String captchaImgCode,
			String encryptCode, String captchaCode) {
		this.username = username;
		this.password = password;
		this.verifyCode = captchaImgCode;
		this.captchaCode = captchaCode;
		this.encryptCode = encryptCode;
	}

	/**
	 * Leaves encryptCode untouched; doRequest replaces it anyway.
	 */
	public void setLoginParams(String username, String password, String captchaImgCode,
			String captchaCode) {
		this.username = username;
		this.password = password;
		this.verifyCode = captchaImgCode;
		this.captchaCode = captchaCode;
	}

	@Override
	protected boolean validate() {
		request = new LoginRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(username)) {
			sendFailure(false, 30001, null);
			return false;
		}
		if (StreamUtils.isEmpty(password)) {
			sendFailure(false, 30002, null);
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

		// display captcha layout
		if (prepInfo.needCaptcha()) {
			// Both branches send code 80000 and neither returns, so the listener gets
			// onNeedCaptcha(true) or onNeedCaptcha(false) and the login request still follows.
			sendFailure(false, 80000, "need");
		} else
			sendFailure(false, 80000, null);

		// Example: a 100-character publicKey keeps characters 27 to 73, which is 47 characters. A
		// key shorter than 53 characters makes substring throw.
		int base = 27;
		// strip the fixed-length header and trailer around the key
		String realKey = prepInfo.publicKey.substring(base, prepInfo.publicKey.length() - 26);

		Map<String, String> loginParams = new HashMap<>();
		loginParams.put("name", RsaHelper.getEncryptString(this.username, realKey));

		loginParams.put("password", RsaHelper.getEncryptString(this.password, realKey));

		// verify_code is always put, even when null, while the two codes below are added only when
		// non-empty.
		loginParams.put("verify_code", this.verifyCode);
		if (!StreamUtils.isEmpty(this.encryptCode))
			loginParams.put("_encrypt_code", this.encryptCode);
		if (!StreamUtils.isEmpty(this.captchaCode))
			loginParams.put("_captcha_code", this.captchaCode);

		request.setParams(loginParams);

		data = blockingClient.postJson(request);
		if (!StreamUtils.isEmpty(data))
			Log.e("DUCOptLogin", "login response received, length " + data.length());
		dispatchResult(new UserSummary(data));
	}

	@Override
	protected boolean handleFailure(Message msg) {
		// Only code 80000 is handled here; every other failure goes to BaseTask's handling.
		boolean done = true;
		if (msg.arg2 == 80000) {
			((LoginListener) getCallback()).onNeedCaptcha(msg.obj != null);
		} else
			done = super.handleFailure(msg);
		return done;
	}

}
