/*
 * Receives the recharge-detail lookup made by RechargeFragment.requestRechargeResult. Status 2
 * counts as success. Any other status is polled again through retryCheck until retries run out and
 * is then reported as failure, with an event tracked for each final outcome.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.TradeDetailInfo;
import com.sytera.app.tracking.EventTracker;

class TradeDetailCallback extends ApiCallback<TradeDetailInfo> {

    final RechargeFragment fragment;
    final String queryId;

    TradeDetailCallback(RechargeFragment fragment, ApiErrorHandler errorHandler, String queryId) {
        super(errorHandler);
        this.fragment = fragment;
        this.queryId = queryId;
    }

    @Override
    public void onSuccess(TradeDetailInfo tradeDetailInfo) {
        // Any other status is treated as not yet done, so a pending recharge gets the remaining
        // retries before the failure screen.
        if (tradeDetailInfo.getStatus() == 2) {
            fragment.showRechargeSuccess();
            EventTracker.onRechargeSuccess(fragment.activity);
        } else {
            if (!fragment.retryCheck(queryId)) {
                fragment.showRechargeFailure();
                EventTracker.onRechargeFailure(fragment.activity);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // An API error is not retried: the message is shown and the fragment goes back.
        fragment.showToast(errorMsg);
        fragment.goBack();
    }

    @Override
    public void onFinish() {

    }
}
