/*
 * Turns the withdrawal detail fetched by WithdrawWebFragment.loadWithdrawDetail into a result
 * screen and a tracking event. A request failure toasts and steps back instead.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.TradeDetailInfo;
import com.sytera.app.tracking.EventTracker;

class WithdrawDetailCallback extends ApiCallback<TradeDetailInfo> {
    final WithdrawWebFragment fragment;

    WithdrawDetailCallback(WithdrawWebFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TradeDetailInfo info) {
        // status 2 means the withdrawal went through
        if(info.getStatus() == 2) {
            this.fragment.gotoWithdrawSuccess(info.getAmount());
            EventTracker.onWithdrawSuccess(this.fragment.activity);
        } else {
            this.fragment.showWithdrawFailure();
            EventTracker.onWithdrawFailure(this.fragment.activity);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        this.fragment.showToast(message);
        this.fragment.goBack();
    }

    /**
     * Left empty, so nothing here ends the loading view that queryWithdraw showed.
     */
    @Override
    public void onFinish() {
    }
}
