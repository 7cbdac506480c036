/*
 * Asks the server to text a registration code to a mobile number and reports the result to a
 * ConfirmCallback. getVcode stores the mobile and starts the task. runRequest builds a
 * SendMobileCodeRequest that reads the mobile from this task, and passes the parsed reply to
 * dispatchResult. The reply content never reaches the callback, whose onSuccess takes no
 * arguments.
 */
package cn.com.valritra.uc.account;

import android.content.Context;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.ConfirmCallback;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

/**
 * 注册前调用，向输入的手机号发送短信验证码
 * 
 */
public class SendMobileCodeTask extends ResultTask {

	String mobile;

	private ConfirmCallback callback;

	public SendMobileCodeTask(GrantCallback grantCallback, ConfirmCallback callback) {
		super(grantCallback);
		this.callback = callback;
	}

	/**
	 * 获取验证码
	 */
	public void getVcode(String mobile) {
		Context context = AppContext.getApplication();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// Offline, the call ends here with 40001, and the mobile field keeps its earlier
			// value.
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
			SendMobileCodeRequest request = new SendMobileCodeRequest(this);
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
		callback.onSuccess();
	}

	@Override
	public void retry() {
		SendMobileCodeTask task = new SendMobileCodeTask(getGrantCallback(), callback);					
		task.getVcode(mobile);	
	}
}
