/*
 * Stores the points account info on JifenAccountFragment. If the adapter already exists, it is
 * notified to redraw. Failure and finish do nothing here.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.JifenAccountInfo;
import com.sytera.app.utils.LogUtils;

class JifenAccountInfoCallback extends ApiCallback<JifenAccountInfo> {
	final JifenAccountFragment fragment;

	JifenAccountInfoCallback(JifenAccountFragment jifenAccountFragment,
			ApiErrorHandler defaultHandler) {
		super(defaultHandler);
		fragment = jifenAccountFragment;
	}

	@Override
	public void onSuccess(JifenAccountInfo object) {
		fragment.accountInfo = object;
		LogUtils.d(this, "mjifenAccount: " + fragment.accountInfo);
		// JifenTradeListCallback creates the adapter on its first success, so the adapter can
		// still be null if this response arrives first.
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(int code, String message) {
		
	}

	@Override
	public void onFinish() {
		
	}
}
