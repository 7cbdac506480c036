/*
 * Logs out in the background and ends in onLogoutFinish whether the request succeeds or fails.
 * logout() executes at once, with no network check. doInBackground sends a LogoutRequest and posts
 * success whatever code the server returns, while a request exception posts an error.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.account.callback.LogoutCallback;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;

/** 
 * 注销
 * */
public class LogoutTask extends ResultTask {
	
	private LogoutCallback callback;

	public LogoutTask(GrantCallback grantCallback,LogoutCallback callback) {
		super(grantCallback);
		this.callback = callback;
	}

	public void logout() {
		execute();
	}

	@Override
	public void retry() {
		LogoutTask task = new LogoutTask(getGrantCallback(),callback);
		task.logout();
	}

	@Override
	protected void onSuccess(Object obj) {
		callback.onLogoutFinish();
	}

	/**
	 * Failure is reported through the same callback as success, so the caller goes on in either
	 * case.
	 */
	@Override
	protected void onError(int errCode, String error) {
		callback.onLogoutFinish();

	}
	
	@Override
	protected Void doInBackground(Void... params) {
		try {
			MessageInfo info = (MessageInfo) new LogoutRequest(this).requestInfo();
			// The reply is not checked through dispatchResult, so a code other than 1, including
			// -1003, still counts as success.
			postSuccess(info);
		} catch (HttpRequestException e) {
			postException(e);
			e.printStackTrace();
		}
		return null;
	}
	
}
