/*
 * Asks the server whether a mobile number and a typed code match, and reports the answer to an
 * ApplyCallback. checkMobileCode stores both values and starts the task. runRequest then builds a
 * CheckMobileCodeRequest, which reads the values back through its owner reference, and passes the
 * parsed reply to dispatchResult. Transport errors go to postException instead.
 */
package cn.com.valritra.uc.account;

import android.content.Context;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.ApplyCallback;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

/**
 * 注册前调用，后台验证输入的手机号与输入的手机验证码是否对应
 * 
 */
public class CheckMobileCodeTask extends ResultTask {

	/**
	 * These are package-visible so CheckMobileCodeRequest can read them, and they are set only
	 * after the network check passes.
	 */
	String mobile;
	String vcode;

	private ApplyCallback callback;

	public CheckMobileCodeTask(GrantCallback callback, ApplyCallback duplexCallback) {
		super(callback);
		this.callback = duplexCallback;
	}

	/**
	 * 检查手机号和输入的验证码是否对应
	 */
	public void checkMobileCode(String mobile, String vcode) {
		Context context = AppContext.getApplication();
		// With no network the task reports 40001 through postError and never executes.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			postError(40001, "无有效网络连接，请检查设置");
			return;
		}

		this.mobile = mobile;
		this.vcode = vcode;
		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			CheckMobileCodeRequest request = new CheckMobileCodeRequest(this);
			MessageInfo info = (MessageInfo) request.requestInfo();
			dispatchResult(info);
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
		// The MessageInfo is dropped; only code 1 reaches here.
		callback.onSuccess();
	}

	@Override
	public void retry() {
		// Retry builds a new task with the same two callbacks and calls checkMobileCode again, so
		// the network check runs again with the stored mobile and vcode.
		CheckMobileCodeTask task = new CheckMobileCodeTask(getGrantCallback(), callback);		
		task.checkMobileCode(mobile, vcode);
	}
}
