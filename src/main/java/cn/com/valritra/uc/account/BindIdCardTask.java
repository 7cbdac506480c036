/*
 * Sends a name and ID card number to the server on a background thread and reports the outcome to
 * a ResultCallback. bind() checks connectivity, stores the values and starts the task.
 * doInBackground sends a BindIdCardRequest and hands the parsed MessageInfo to dispatchResult. Its
 * success or error then lands in onSuccess or onError on the handler's thread.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.AppContext;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.ResultCallback;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

public class BindIdCardTask extends ResultTask {
	private ResultCallback callback;

	String realName;
	String idCardNo;

	public BindIdCardTask(GrantCallback grantCallback,
			ResultCallback callback) {
		super(grantCallback);
		this.callback = callback;
	}
	
	public void bind(String realName, String idCardNo) {

		// With no network the error is posted without executing, so the callback still hears
		// 40001.
		if (!NetworkUtils.isNetworkAvailable(AppContext.getApplication()))
			postError(40001, "无有效网络连接，请检查设置");// net is unline
		else {
			this.realName = realName;
			this.idCardNo = idCardNo;
			execute();
		}
	}

	@Override
	protected void onSuccess(Object obj) {
		callback.onSuccess();
	}

	@Override
	protected void onError(int errCode, String msg) {
		callback.onFailure(errCode, msg);
	}
	
	@Override
	public void retry() {
		// A fresh task is needed because an AsyncTask instance can be executed only once; it
		// reuses the stored name and number.
		BindIdCardTask task = new BindIdCardTask(getGrantCallback(),callback);
		task.bind(realName, idCardNo);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			MessageInfo info = (MessageInfo) new BindIdCardRequest(this).requestInfo();
			dispatchResult(info);
		} catch (HttpRequestException e) {
			e.printStackTrace();
			postException(e);
		}
		return null;
	}

}
