/*
 * Handles the reply to a lanren-buy list request for the coupon selection fragment. It stores the
 * list and refreshes the views on success, toasts the server message on failure, and ends the
 * loading state either way.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.CouponLanrenBuyListInfo;
import com.sytera.app.utils.UiHelper;

class CouponLanrenBuyCallback extends ApiCallback<CouponLanrenBuyListInfo> {
    final CouponSelectFragment fragment;
    CouponLanrenBuyCallback(CouponSelectFragment fragment, ApiErrorHandler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CouponLanrenBuyListInfo data) {
        // The fragment's list is replaced before updateViews runs.
        fragment.lanrenBuyListInfo = data;
        fragment.updateViews();
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // The failure message comes straight from the server reply and is shown as is.
        UiHelper.toast(fragment.activity, message);
    }

    @Override
    public void onFinish() {
        // This runs after success or failure, so the loading state is cleared in both cases.
        fragment.finishLoading(true);
    }
}
