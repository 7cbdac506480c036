/*
 * Binds a mobile number with its verification code in the background and reports to a
 * RequestCallback. bind() checks the network, stores both values and executes. doInBackground
 * issues a BindMobileRequest, which reads those fields, and passes the result to dispatchResult.
 * Code 1 reaches onSuccess, and other codes reach onError unless the grant callback takes over a
 * -1003.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.RequestCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

public class BindMobileTask extends ResultTask {
	RequestCallback callback;

	String mobile;
	String vcode;

	public BindMobileTask(RequestCallback callback,GrantCallback grantCallback) {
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
		// Builds a new task because one AsyncTask instance cannot be executed twice, replaying the
		// stored mobile and code.
		BindMobileTask task = new BindMobileTask(callback,getGrantCallback());
		task.bind(mobile, vcode);
	}

	public void bind(String mobile, String vcode) {

		// Offline, error 40001 is posted straight to the handler and no request is made.
		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");// net is unline
		else {
			this.mobile = mobile;
			this.vcode = vcode;
			execute();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			MessageInfo info = (MessageInfo) new BindMobileRequest(this).requestInfo();
			dispatchResult(info);
		} catch (HttpRequestException e) {
			e.printStackTrace();
			postException(e);
		}
		return null;
	}

}
