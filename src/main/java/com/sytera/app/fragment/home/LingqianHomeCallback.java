/*
 * Handles the LingqianFragment home info response. It stores the info, ends the local session when
 * the server says the user is not logged in, and then redraws the views. On failure it shows a
 * toast. Loading and the pull-down animation end either way.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.LingqianHomeInfo;
import com.sytera.app.utils.UserSession;

class LingqianHomeCallback extends ApiCallback<LingqianHomeInfo>{

	final LingqianFragment fragment;
	
	LingqianHomeCallback(LingqianFragment fragment, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(LingqianHomeInfo homeInfo) {
		fragment.homeInfo = homeInfo;
		boolean isLogin = fragment.homeInfo.isLogin();
		// Logs out only when both are true: a local session exists and the server says the user is
		// not logged in.
		if(UserSession.isLogin(fragment.activity) && !isLogin) {
			UserSession.logout();
		}
		fragment.updateViews();
	}

	@Override
	public void onFailure(int errCode, String errMessage) {
		fragment.showToast(errMessage);
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
		fragment.pullToRefresh.onPullDownRefreshComplete();
	}

}
