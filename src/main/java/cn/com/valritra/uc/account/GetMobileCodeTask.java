/*
 * Requests a verification code for a mobile number in the background and reports to a
 * SubmitCallback. getVMobileCode() checks connectivity, stores the number and executes.
 * doInBackground sends a GetMobileCodeRequest and routes the reply through dispatchResult. Code 1
 * becomes onSuccess, and other codes become onFailure unless the grant callback takes a -1003.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.SubmitCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

public class GetMobileCodeTask extends ResultTask {
	private SubmitCallback callback;

	String mobile;

	public GetMobileCodeTask(SubmitCallback callback, GrantCallback grantCallback) {
		super(grantCallback);
		this.callback = callback;
	}

	@Override
	protected void onSuccess(Object obj) {
		callback.onSuccess();
	}

	@Override
	protected void onError(int errCode, String error) {
		callback.onFailure(errCode, error);
	}

	@Override
	public void retry() {
		// Retrying creates a new task because an AsyncTask runs once, and sends the same stored
		// number.
		GetMobileCodeTask task = new GetMobileCodeTask(callback,getGrantCallback());
		task.getVMobileCode(mobile);
	}

	public void getVMobileCode(String mobile) {

		// Offline, 40001 is posted and nothing is sent.
		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");// net is unline
		else{
            this.mobile=mobile;
			execute();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			MessageInfo info = (MessageInfo) new GetMobileCodeRequest(this).requestInfo();
			dispatchResult(info);
		} catch (HttpRequestException e) {
			e.printStackTrace();
			postException(e);
		}
		return null;
	}

}
