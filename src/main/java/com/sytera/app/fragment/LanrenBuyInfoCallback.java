/*
 * Fetches purchase info for LanrenBuyFragment. Success stores the info and refreshes the views,
 * failure toasts the message and leaves the screen, and finishLoading(true) runs in every case.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LanrenBuyInfo;
import com.sytera.app.utils.UiHelper;

class LanrenBuyInfoCallback extends ApiCallback<LanrenBuyInfo> {
    final LanrenBuyFragment fragment;

    LanrenBuyInfoCallback(LanrenBuyFragment lanren,ApiErrorHandler h) {
        super(h);
        this.fragment = lanren;
    }

    @Override
    public void onSuccess(LanrenBuyInfo responseInfo) {
        // buyInfo must be set before updateViews and before the amount watcher reads it.
        fragment.buyInfo = responseInfo;
        fragment.updateViews();
    }

    @Override
    public void onFailure(int status, String msg) {
        // AmountTextWatcher needs buyInfo to cap the amount, so without it the screen is closed
        // rather than left usable.
        UiHelper.toast(fragment.activity,msg);
        fragment.goBack();
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
