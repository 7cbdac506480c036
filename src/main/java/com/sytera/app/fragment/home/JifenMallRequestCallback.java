/*
 * Handles the mall info response: it stores the data in the fragment's mallData, refreshes the
 * adapter and redraws the points header. mallData is created on the first success and then kept,
 * so goods stored by JifenHotGoodsCallback survive later header refreshes. onFinish ends the
 * pull-down animation that onPullDownToRefresh started.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.model.JifenMallData;

class JifenMallRequestCallback extends ApiCallback<JiFenMainData> {
	final JifenMallFragment fragment;

	JifenMallRequestCallback(JifenMallFragment fragment, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JiFenMainData mainData) {
		if(fragment.mallData == null) {
			fragment.mallData = new JifenMallData();
		}
		
		fragment.mallData.setJiFenMainData(mainData);
		fragment.adapter.setData(fragment.mallData);
		// Runs after setData so the header and list are both drawn from the same mallData.
		fragment.showJifenHeader(fragment.mallData.getJiFenMainData());
	}

	@Override
	public void onFailure(int errCode, String errMessage) {
		fragment.showToast(errMessage);
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
		fragment.refreshListView.onPullDownRefreshComplete();
	}
}
