package cn.com.valritra.uc.account;

import android.content.Context;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.crypto.RsaHelper;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.UpdateCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.model.PingInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.account.KeyRequest;
import cn.com.valritra.uc.request.account.ResetPasswordRequest;

/**
 * 忘记密码
 */
public class ResetPasswordTask extends ResultTask {
	String mobile;
	String password;
	String vcode;
	UpdateCallback callback;
		
	/**
	 * UpdateCallback comes first here, unlike the other tasks in this package.
	 */
	public ResetPasswordTask(UpdateCallback callback, GrantCallback grantCallback) {
		super(grantCallback);
		this.callback = callback;
	}


	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {		
			KeyRequest keyRequest = new KeyRequest();
			LoginPrepInfo info = (LoginPrepInfo) keyRequest.requestInfo();
			// No reply maps to 40000. An empty publicKey or encryptFieldValue is reported through
			// onError with the server's code and message, before the substring cut is reached.
			if (info == null) {
				postError(40000, "网络异常，请稍后重试");
				return null;
			}
			if (StreamUtils.isEmpty(info.publicKey)
					|| StreamUtils.isEmpty(info.encryptFieldValue)) {
				postError(info.code, info.message);
				return null;
			}
			// 截取公钥的中间部分
			String key = info.publicKey.substring(27,
					info.publicKey.length() - 26);
			
			// Mobile and password share one key, and vcode is sent unencrypted.
			// ResetPasswordRequest takes password before mobile.
			String passwordSubmit = RsaHelper.getEncryptString(password, key);
			String mobileSubmit = RsaHelper.getEncryptString(mobile, key);
			ResetPasswordRequest submitTask = new ResetPasswordRequest(passwordSubmit,
					mobileSubmit, vcode, info.encryptFieldValue);			
			PingInfo ping = (PingInfo) submitTask.requestInfo();
			dispatchResult(ping);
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
		callback.onSuccess();
	}

	@Override
	public void retry() {
		// Rebuilds the task from the stored values; every run fetches a new key.
		ResetPasswordTask task = new ResetPasswordTask(callback,getGrantCallback());
		task.reset(password, mobile, vcode);		
	}
	
	/**
	 * Unlike RegisterTask, nothing is trimmed or length-checked, so values are sent as entered.
	 * Nothing is stored if the network check fails.
	 */
	public void reset(String password, String mobile, String vcode){
		Context context = AppContext.getApplication();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			postError(40001, "无有效网络连接，请检查设置");
			return;
		}
		this.password = password;
		this.mobile = mobile;
		this.vcode = vcode;		
		this.execute();
	}


}
