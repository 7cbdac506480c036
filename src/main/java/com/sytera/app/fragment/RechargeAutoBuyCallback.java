/*
 * Handles the reply to the auto-buy request sent for action 9. Success yields an order id, which
 * is used to request the order detail handled by OrderDetailCallback4. Failure spends one of the
 * fragment's retries, and once none are left it toasts the error and closes the activity.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.RechargeAutoBuyInfo;

class RechargeAutoBuyCallback extends ApiCallback<RechargeAutoBuyInfo> {

    final LingqianRechargeFragment recharge;
    final String queryId;

    RechargeAutoBuyCallback(LingqianRechargeFragment recharge, ApiErrorHandler errorHandler, String queryId) {
        super(errorHandler);
        this.recharge = recharge;
        this.queryId = queryId;
    }

    @Override
    public void onSuccess(RechargeAutoBuyInfo rechargeAutoBuyInfo) {
        // 查询自动投标结果
        String orderId = rechargeAutoBuyInfo.getOrderId();
        // The fragment is also the error handler here, and unlike the auto-buy request this order
        // lookup gets no retry.
        recharge.addRequest(RequestFactory.createOrderDetailRequest(orderId,
                new OrderDetailCallback4(this, recharge)
        ));
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (!recharge.retryCheck(queryId)) {
            recharge.showToast(errorMsg);
            recharge.activity.finish();
        }
    }

    @Override
    public void onFinish() {

    }
}
