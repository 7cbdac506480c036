/*
 * Shows LanrenBuyFragment's success dialog with the order's earn total and register days, and
 * hides the loader when the request ends.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.OrderDetailInfo;

class OrderDetailCallback extends ApiCallback<OrderDetailInfo> {
    final LanrenBuyFragment fragment;

    OrderDetailCallback(LanrenBuyFragment lanren,ApiErrorHandler h) {
        super(h);
        this.fragment = lanren;
    }

    @Override
    public void onSuccess(OrderDetailInfo responseInfo) {
        fragment.showSuccessDialog(responseInfo.getEarnTotal(), responseInfo.getRegisterDays());
    }

    @Override
    public void onFailure(int status, String msg) {
        // The order has already gone through, so a failed detail load still shows the success
        // dialog after the toast, with 0.0 and 0 in place of the figures.
        fragment.showToast(msg);
        // loading failed
        fragment.showSuccessDialog(0.0, 0);
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
