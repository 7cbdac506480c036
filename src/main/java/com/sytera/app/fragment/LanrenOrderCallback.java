/*
 * Handles the reply to placing an order from LanrenBuyFragment. It stores the order id. If
 * ParamUtils.validId rejects the id, the 'BUY' dialog is dismissed and the project is reloaded;
 * otherwise the order status picks the next step. Failures also reload the project, and the loader
 * is hidden when the request ends.
 */
package com.sytera.app.fragment;

import com.sytera.app.tracking.EventTracker;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.m.LanrenOrderResponseInfo;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;

class LanrenOrderCallback extends ApiCallback<LanrenOrderResponseInfo> {
    final LanrenBuyFragment fragment;

    LanrenOrderCallback(LanrenBuyFragment lanren,ApiErrorHandler h) {
        super(h);
        this.fragment = lanren;
    }

    @Override
    public void onSuccess(LanrenOrderResponseInfo responseInfo) {
        // genegate order status=0 goto pmt status=1 result status=2 result
        fragment.orderId = responseInfo.getId();
        if (!ParamUtils.validId(fragment.orderId)) {
            UiHelper.dismissDialog("BUY");
            LogUtils.e(this, "下单失败");
            fragment.loadProject();
            return;
        }

        // Status 0 opens the payment screen. Status 1 or 2 records an invest-success event and
        // loads the order detail for the success dialog. Any other status takes no further step.
        if (responseInfo.getStatus() == 0) {
            LogUtils.e(this, "未自动支付");
            fragment.openOrderPayment();
        } else if (responseInfo.getStatus() == 1|| responseInfo.getStatus() == 2) {
            // log
            EventTracker.onPrjInvestSuccess(fragment.activity);
            fragment.loadOrderDetail(fragment.orderId);
        }
    }

    @Override
    public void onFailure(int status, String msg) {
        LogUtils.d(this, "msg: " + msg);
        // loadProject hands the outcome to ProjectInfoCallback, which chooses between the sold-out
        // screen and a failure toast.
        fragment.loadProject();
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
