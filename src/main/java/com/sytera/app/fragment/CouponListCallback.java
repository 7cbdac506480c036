/*
 * Stores the coupon list fetched for LanrenBuyFragment and refreshes its coupon button. Failures
 * are dropped without a message, so the button keeps its previous state, and onFinish does
 * nothing.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.CouponLanrenBuyListInfo;
import com.sytera.app.utils.LogUtils;

class CouponListCallback extends ApiCallback<CouponLanrenBuyListInfo> {
    final LanrenBuyFragment fragment;

    CouponListCallback(LanrenBuyFragment lanren,ApiErrorHandler h) {
        super(h);
        this.fragment = lanren;
    }

    @Override
    public void onSuccess(CouponLanrenBuyListInfo responseInfo) {
        // The list is assigned before updateCouponButton runs, so the button reads the new list.
        fragment.couponListInfo = responseInfo;
        fragment.updateCouponButton();
        LogUtils.d(this, fragment.couponListInfo.toString());
    }

    @Override
    public void onFailure(int status, String msg) {
        // ignore err
    }

    @Override
    public void onFinish() {
    }
}
