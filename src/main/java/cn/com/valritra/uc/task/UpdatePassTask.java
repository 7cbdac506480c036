/*
 * Changes a password in two blocking requests on the worker thread. First it fetches a public key
 * and an encrypt field value; then it RSA-encrypts the old and new passwords with that key and
 * posts them with the verify code. The reply is parsed as CheckInfo and passed to dispatchResult.
 * A failed or incomplete key reply ends the task with code -1 before the second request is made.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.net.GetKeyRequest;
import cn.com.valritra.uc.net.UpdatePasswordRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.CheckInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;

public class UpdatePassTask<T extends BaseInfo> extends BaseTask<T> {
	
	private static final String TAG = "DUCOptUpdatePass";
	
	private String oldPassword;
	private String newPassword;
	private String verifyCode;
	private String encryptCode;
	private String captchaCode;
	
	public UpdatePassTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}
	
	public void setParams(String oldPassword,String newPassword, String verifyCode, String encryptCode, String captchaCode) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.verifyCode = verifyCode;
		this.captchaCode = captchaCode;
		this.encryptCode = encryptCode;
	}
	
	/**
	 * This overload leaves encryptCode as it was; either way doRequest replaces it with the server
	 * value.
	 */
	public void setParams(String oldPassword,String newPassword, String verifyCode, String captchaCode) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.verifyCode = verifyCode;
		this.captchaCode = captchaCode;
	}

	@Override
	protected boolean validate() {
		boolean check = false;
		request = new UpdatePasswordRequest();
		request.addHeader("referer", "https://android.partner.example/?android");
		// Checks run in order, so if both passwords are empty only 30011 is reported.
		if (StreamUtils.isEmpty(oldPassword)) {
			sendFailure(false, 30011, null);
		} else if (StreamUtils.isEmpty(newPassword)) {
			sendFailure(false, 30010, null);
		} else if (StreamUtils.isEmpty(verifyCode)) {
			sendFailure(false, 30003, null);
		} else {
			check = true;
		}
		return check;
	}

	@Override
	protected void doRequest() {
		GetKeyRequest keyRequest = new GetKeyRequest();
		keyRequest.addHeader("referer", "https://android.partner.example/?android");
		String keyJson = blockingClient.postJson(keyRequest);
		
		if (StreamUtils.isEmpty(keyJson)) {
			sendFailure(false, -1, null);
		} else {
			LoginPrepInfo result = new LoginPrepInfo(keyJson);
			if (result == null || StreamUtils.isEmpty(result.publicKey) || StreamUtils.isEmpty(result.encryptFieldValue)) {
				sendFailure(false, -1, null);
			} else {
				// The server value overwrites any encryptCode passed to setParams. The trimming
				// below removes 27 leading and 26 trailing characters, so a key shorter than 53
				// characters makes substring throw on the worker thread.
				encryptCode = result.encryptFieldValue;
				// cut the fixed-length header and footer around the key
				String publicKey = result.publicKey.substring(27, result.publicKey.length() - 26);
				
				Map<String, String> params = new HashMap<String, String>();
				String encOldPass = RsaHelper.getEncryptString(oldPassword, publicKey);
				String encNewPass = RsaHelper.getEncryptString(newPassword, publicKey);
				params.put("old_password", encOldPass);
				params.put("new_password", encNewPass);
				params.put("verify_code", verifyCode);
				if (!StreamUtils.isEmpty(encryptCode)) {
					params.put("_encrypt_code", encryptCode);
				}
				// The captcha is sent only when one was supplied.
				if (!StreamUtils.isEmpty(captchaCode)) {
					params.put("_captcha_code", captchaCode);
				}
				request.setParams(params);
				String json = blockingClient.postJson(request);
				CheckInfo obj = new CheckInfo(json);
				Log.d(TAG, obj.toString());
				// Success requires code 1 with data; all other codes become failures as mapped in
				// BaseTask.
				dispatchResult(obj);
			}
		}
	}
}
