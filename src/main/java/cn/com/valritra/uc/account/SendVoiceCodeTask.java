/*
 * Asks the server to send a voice code to a mobile number and reports the outcome to a
 * CancelCallback. requestVoiceVcode stores the mobile and starts the task. runRequest builds a
 * SendVoiceCodeRequest, which reads the mobile through its owner reference, and hands the
 * MessageInfo to dispatchResult. An HttpRequestException goes to postException instead.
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
 * 向输入的手机号发送语音验证码
 * 
 */
public class SendVoiceCodeTask extends ResultTask {

	/**
	 * This field is package-visible so SendVoiceCodeRequest can read it during getParams.
	 */
	String mobile;

	private CancelCallback callback;

	public SendVoiceCodeTask(GrantCallback grantCallback, CancelCallback callback) {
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
		this.mobile = mobile;
		execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runRequest(params);
	}

	protected Void runRequest(Void... params) {
		try {
			SendVoiceCodeRequest request = new SendVoiceCodeRequest(this);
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
		// Retry calls requestVoiceVcode on a new task with the same callbacks, so an offline
		// device gets 40001 again.
		SendVoiceCodeTask task = new SendVoiceCodeTask(getGrantCallback(), callback);						
		task.requestVoiceVcode(mobile);		
	}

}
