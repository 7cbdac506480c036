/*
 * Requests a voice code for a password reset and reports the result to a CancelCallback.
 * requestVoiceVcode stores the mobile and starts the task. runRequest builds a
 * ResetVoiceCodeRequest, which reads the mobile back through its owner, and passes the MessageInfo
 * to dispatchResult. An HttpRequestException is logged and sent to postException instead.
 */
package cn.com.valritra.uc.account;

import android.content.Context;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.CancelCallback;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

/**
 * 忘记密码时调用，向输入的手机号发送语音验证码
 * 
 */
public class ResetVoiceCodeTask extends ResultTask {

	String mobile;

	private CancelCallback callback;

	public ResetVoiceCodeTask(GrantCallback grantCallback, CancelCallback callback) {
		super(grantCallback);
		this.callback = callback;
	}

	/**
	 * 获取验证码
	 */
	public void requestVoiceVcode(String mobile) {
		Context context = AppContext.getApplication();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			postError(40001, "无有效网络连接，请检查设置");
			return;
		}
		// The mobile is stored only after the network check, and the request reads it later from
		// this field.
		this.mobile = mobile;
		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			ResetVoiceCodeRequest request = new ResetVoiceCodeRequest(this);
			MessageInfo info = (MessageInfo) request.requestInfo();
			dispatchResult(info);
		} catch (HttpRequestException e) {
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
		// A new task with the same callbacks repeats the whole call, including the network check.
		ResetVoiceCodeTask task = new ResetVoiceCodeTask(getGrantCallback(),callback);	
		task.requestVoiceVcode(mobile);
	}

}
