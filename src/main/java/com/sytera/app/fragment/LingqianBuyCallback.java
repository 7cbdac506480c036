/*
 * Handles the reply to a buy request for LingqianBuyFragment. On success it stores the result in
 * the fragment's buyData, refreshes its views, then requests the Tiyanjin list. On failure it
 * shows the message as a toast. Each outcome records its own tracking event, and onFinish ends the
 * fragment's loading state.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LingqianBuyData;
import com.sytera.app.tracking.EventTracker;

class LingqianBuyCallback extends ApiCallback<LingqianBuyData> {

    final LingqianBuyFragment fragment;

    LingqianBuyCallback(LingqianBuyFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LingqianBuyData result) {
        fragment.buyData = result;
        fragment.updateViews();
        fragment.requestTiyanjinList();
        EventTracker.onLingqianBuySuccess(fragment.activity);
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        fragment.showToast(msg);
        EventTracker.onLingqianBuyFailure(fragment.activity);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
