/*
 * Delivers a frozen-money detail response to FreezeMoneyDetailFragment. Success stores the data,
 * hands it to the adapter, and shows the empty view or the content view depending on the item
 * list. Failure toasts the message, and onFinish ends loading and completes both pull directions.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.FreezeMoneyDetailData;
import com.sytera.app.utils.ListUtils;

class FreezeMoneyDetailCallback extends ApiCallback<FreezeMoneyDetailData> {
	final FreezeMoneyDetailFragment fragment;

	FreezeMoneyDetailCallback(
			FreezeMoneyDetailFragment freezeMoneyDetailFragment,
			ApiErrorHandler defaultHandler) {
		super(defaultHandler);
		fragment = freezeMoneyDetailFragment;
	}

	@Override
	public void onSuccess(FreezeMoneyDetailData data) {
		fragment.detailData = data;
		fragment.adapter.setData(fragment.detailData);
		// The adapter already holds the data, so even an empty result only switches which view is
		// shown.
		if (ListUtils.isEmpty(fragment.detailData.getItems())) {
			fragment.showEmpty();
		} else {
			fragment.showContent();
		}
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.showToast(message);
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.onPullDownRefreshComplete();
	}
}
