/*
 * Registers an account with two blocking requests. doRequest first fetches a public key and an
 * encrypt code, and ends with -1 if either is missing. It then RSA-encrypts the user name,
 * password and mobile number with the trimmed key and posts them with the encrypt code. The
 * response goes to dispatchResult as a UserDetail with no check of its own. validate rejects an
 * empty name, password or mobile with 30001, 30002 or 30003.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.net.GetKeyRequest;
import cn.com.valritra.uc.net.RegisterWithMobileRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.UserDetail;

/**
 * Registers with user name, password and mobile number, all encrypted by the server's public key.
 *
 * @param <T>
 */
public class QuickRegisterTask<T extends BaseInfo> extends BaseTask<UserDetail> {

	private String username;
	private String password;
	private String mobile;
	private String encryptCode;

	public QuickRegisterTask(Context context, TaskCallback<UserDetail> callback) {
		super(context, callback);
	}

	@Override
	protected boolean validate() {
		request = new RegisterWithMobileRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(username)) {
			sendFailure(false, 30001, null);
			return false;
		}

		if (StreamUtils.isEmpty(password)) {
			sendFailure(false, 30002, null);
			return false;
		}

		if (StreamUtils.isEmpty(mobile)) {
			sendFailure(false, 30003, null);
			return false;
		}
		return true;
	}

	/**
	 * captchaCode is accepted but not stored. encryptCode is stored, but doRequest replaces it
	 * with the server's value.
	 */
	public void setRegisterParams(String username, String passwd, String mobile, String captchaCode,
			String encryptCode) {
		this.username = username;
		this.password = passwd;
		this.mobile = mobile;
		this.encryptCode = encryptCode;
	}
	
	/**
	 * Forwards its four values in the same order with a null encryptCode, so the third argument
	 * becomes the mobile number.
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

		// With a 90-character publicKey, substring keeps characters 27 to 63, which is 37
		// characters. Keys under 53 characters make substring throw.
		int baseOffset = 27;
		// strip the fixed-length header and trailer around the key
		String realKey = prepInfo.publicKey.substring(baseOffset, prepInfo.publicKey.length() - 26);

		Map<String, String> registerParams = new HashMap<>();
		registerParams.put("name", RsaHelper.getEncryptString(this.username, realKey));

		registerParams.put("password", RsaHelper.getEncryptString(this.password, realKey));

		registerParams.put("mobile", RsaHelper.getEncryptString(this.mobile, realKey));

		// Always present, because doRequest has already checked that the server's encrypt code is
		// non-empty.
		registerParams.put("_encrypt_code", this.encryptCode);

		request.setParams(registerParams);

		String result = blockingClient.postJson(request);
		if (!StreamUtils.isEmpty(result)) {
		}
		dispatchResult(new UserDetail(result));
	}

}
