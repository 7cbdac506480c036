package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.TiyanjinBuyListData;

class TiyanjinBuyListCallback extends ApiCallback<TiyanjinBuyListData> {

	final SelecTiyanjinFragment fragment;

	TiyanjinBuyListCallback(SelecTiyanjinFragment fragment, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(TiyanjinBuyListData result) {
		// The result is stored before updateViews is called. Failure and finish do nothing, so
		// buyListData keeps its previous value.
		fragment.buyListData = result;
		fragment.updateViews();
	}

	@Override
	public void onFailure(int code, String message) {

	}

	@Override
	public void onFinish() {
	}
}
