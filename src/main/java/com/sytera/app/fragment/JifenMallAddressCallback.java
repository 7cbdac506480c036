/*
 * Loads the delivery address list for JifenExchangeConfirmFragment. Success logs the response,
 * replaces addressList and notifies the adapter. Failures are ignored, and onFinish ends loading.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenMallAddressListData;
import com.sytera.app.utils.LogUtils;

class JifenMallAddressCallback extends ApiCallback<JifenMallAddressListData> {
	final JifenExchangeConfirmFragment fragment;

	JifenMallAddressCallback(
			JifenExchangeConfirmFragment jifenExchangeConfirmFragment,
			ApiErrorHandler defaultHandler) {
		super(defaultHandler);
		fragment = jifenExchangeConfirmFragment;
	}
	
	@Override
	public void onSuccess(JifenMallAddressListData object) {
		LogUtils.d(this, object.toString());
		// Reassigned on each success; the adapter is told to redraw right after.
		fragment.addressList = object.getList();
		fragment.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFailure(int code, String message) {
		
	}
	
	@Override
	public void onFinish() {
		
		fragment.finishLoading(true);
	}

}
