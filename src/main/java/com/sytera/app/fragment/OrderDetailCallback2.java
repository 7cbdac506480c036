/*
 * Reads an order's payment status for OrderPayFragment. A paid order records the invest-success
 * event and shows the success result with its earn total and register days. An unpaid order goes
 * through the fragment's retryCheck, and a failed request shows the failure result at once.
 * onFinish dismisses the dialog tagged GATE.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.OrderDetailInfo;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;

class OrderDetailCallback2 extends ApiCallback<OrderDetailInfo> {

    final OrderPayFragment fragment;

    OrderDetailCallback2(OrderPayFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(OrderDetailInfo result) {
        LogUtils.d(this, "success");
        if(result.isOrderPayed()) {
            EventTracker.onPrjInvestSuccess(fragment.activity);

            fragment.showSuccessResult(result.getEarnTotal(), result.getRegisterDays());
        } else {
            // Failure is tracked and shown only after retryCheck reports that no retries are left.
            if(!fragment.retryCheck()) {
                EventTracker.onPrjInvestFailure(fragment.activity);
                fragment.showFailureResult();
            }
        }
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        fragment.showFailureResult();
    }

    @Override
    public void onFinish() {
        UiHelper.dismissDialog("GATE");
    }
}
