/*
 * Stores the Tiyanjin buy list returned for LingqianBuyFragment, after logging it, and has the
 * fragment refresh its Tiyanjin selection from it. Failures and the finish step do nothing, so a
 * failed request leaves the fragment's state unchanged.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.TiyanjinBuyListData;
import com.sytera.app.utils.LogUtils;

class TiyanjinListCallback extends ApiCallback<TiyanjinBuyListData> {

    final LingqianBuyFragment fragment;

    TiyanjinListCallback(LingqianBuyFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TiyanjinBuyListData result) {
        LogUtils.d(this, "tiyanjin get " + result.toString());
        fragment.tiyanjinBuyList = result;
        fragment.refreshTiyanjinSelection();
    }

    @Override
    public void onFailure(int resultCode, String msg) {
    }

    @Override
    public void onFinish() {

    }
}
