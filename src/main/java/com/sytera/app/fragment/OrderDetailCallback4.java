/*
 * Receives the order detail fetched after a successful auto-buy and shows the investment result
 * screen with its earn total and register days. A failure is not retried: it toasts the message
 * and closes the activity. In both cases the loading indicator is hidden at the end.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.OrderDetailInfo;

class OrderDetailCallback4 extends ApiCallback<OrderDetailInfo> {

    final RechargeAutoBuyCallback parent;

    OrderDetailCallback4(RechargeAutoBuyCallback rechargeAutoBuyCallback, ApiErrorHandler fragment) {
        super(fragment);
        this.parent = rechargeAutoBuyCallback;
    }

    @Override
    public void onSuccess(OrderDetailInfo orderDetailInfo) {
        parent.recharge.showLingqianResult(orderDetailInfo.getEarnTotal(), orderDetailInfo.getRegisterDays());
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        parent.recharge.showToast(errorMsg);
        parent.recharge.activity.finish();
    }

    @Override
    public void onFinish() {
        parent.recharge.hideLoadingIndicator();
    }
}
