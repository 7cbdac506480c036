/*
 * Registers an account from a mobile number and a password. register validates and trims the
 * input, then starts the task. runRequest fetches a public key and an encrypt code with
 * KeyRequest, encrypts both fields with that key and sends them through RegisterRequest. On
 * success the returned UserDetail becomes a UserTokenInfo, which goes to UserManager.login and
 * then to the DataCallback.
 */
package cn.com.valritra.uc.account;

import android.content.Context;
import android.text.TextUtils;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.account.callback.DataCallback;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.UserDetail;
import cn.com.valritra.uc.model.UserTokenInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.account.KeyRequest;

/**
 * 只用手机号和密码注册
 * 
 */
public class RegisterTask extends ResultTask {

	private String mobile;
	private String password;

	private DataCallback callback;

	public RegisterTask(GrantCallback grantCback, DataCallback callback) {
		super(grantCback);
		this.callback = callback;
	}

	/**
	 * 注册
	 */
	public void register(String mobile, String password) {
		Context context = AppContext.getApplication();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			postError(40001, "无有效网络连接，请检查设置");
			return;
		}

		this.mobile = mobile;
		this.password = password;

		// The first empty check also catches null before trim() is called, and the second catches
		// input made only of spaces. The password goes through the same pair of checks.
		if (TextUtils.isEmpty(this.mobile)) {
			postError(30004, "手机号不能为空");
			return;
		}
		this.mobile = this.mobile.trim();
		if (TextUtils.isEmpty(this.mobile)) {
			postError(30004, "手机号不能为空");
			return;
		}
		if (TextUtils.isEmpty(this.password)) {
			postError(30002, "密码不能为空");
			return;
		}
		this.password = this.password.trim();
		if (TextUtils.isEmpty(this.password)) {
			postError(30002, "密码不能为空");
			return;
		}
		// Length is measured after trimming, so "  abc1234  " becomes seven characters and fails
		// with 30003.
		if (this.password.length() < 8) {
			postError(30003, "密码长度不能小于8位");
			return;
		}
		
		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			KeyRequest request = new KeyRequest();
			LoginPrepInfo info = (LoginPrepInfo) request.requestInfo();
			// 截取公钥的中间部分
			String key = info.publicKey.substring(27,
					info.publicKey.length() - 26);
			// The key is the public key text minus its first 27 and last 26 characters, so a
			// 100-character value keeps characters 27 to 73. Mobile and password are both
			// encrypted with this one key.
			String passwordSubmit = RsaHelper.getEncryptString(password, key);
			String mobileSubmit = RsaHelper.getEncryptString(mobile, key);
			RegisterRequest submitRequest = new RegisterRequest(this,
					passwordSubmit, mobileSubmit, info.encryptFieldValue);
			UserDetail userDetail = (UserDetail) submitRequest.requestInfo();

			dispatchResult(userDetail);
		} catch (HttpRequestException e) {
			// The exception is logged and reported with its own code and message.
			e.printStackTrace();
			postException(e);
		}
		return null;
	}

	@Override
	protected void onError(int errno, String message) {
		callback.onFailure(errno, message);
	}

	@Override
	protected void onSuccess(Object info) {
		// The cast expects the UserDetail that runRequest dispatched, and only id, name and mobile
		// are copied into the token info.
		UserDetail detail = (UserDetail) info;
		UserTokenInfo tokenInfo = new UserTokenInfo();
		tokenInfo.setId(detail.id);
		tokenInfo.setName(detail.name);
		tokenInfo.setMobile(detail.mobile);
		UserManager.login(tokenInfo);
		callback.onSuccess(tokenInfo);
	}

	@Override
	public void retry() {
		// Retry reuses the stored mobile and password, which are already trimmed, so register
		// validates them again before a new request.
		RegisterTask task = new RegisterTask(getGrantCallback(), callback);		
		task.register(mobile, password);		
	}
}
