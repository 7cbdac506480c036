/*
 * Sends three string values to the server through a SendMobileCodeRequest in the background and
 * reports to a SubmitCallback. request() checks connectivity, stores the values and executes.
 * doInBackground passes them in the same order, expects a VoidInfo back and routes it through
 * dispatchResult. Code 1 gives onSuccess, and other codes give onFailure unless the grant callback
 * takes a -1003.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.SubmitCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.VoidInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.account.SendMobileCodeRequest;

public class SubmitInfoTask extends ResultTask {
	SubmitCallback callback;

	private String value1;
	private String value2;
	private String value3;

	public SubmitInfoTask(SubmitCallback callback,GrantCallback grantCallback) {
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
		SubmitInfoTask task = new SubmitInfoTask(callback,getGrantCallback());
		// A new instance is required because an AsyncTask runs once; the three stored values are
		// replayed unchanged.
		task.request(value1, value2, value3);
	}

	public void request(String value1, String value2, String value3) {

		// Offline, 40001 is posted without executing, and the values are not stored.
		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");// net is unline
		else {
			this.value1 = value1;
			this.value2 = value2;
			this.value3 = value3;
			execute();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			VoidInfo info = (VoidInfo) new SendMobileCodeRequest(value1,
					value2, value3).requestInfo();
			dispatchResult(info);
		} catch (HttpRequestException e) {
			e.printStackTrace();
			postException(e);
		}
		return null;
	}
}
