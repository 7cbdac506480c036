/*
 * Handles the reply to a redeem submission. Success opens the result screen through
 * UiHelper.gotoShowResult with the redeem-success texts, and failure shows the message as a toast.
 * Each outcome records its own tracking event, the returned data is not read, and onFinish hides
 * the loading indicator.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LingqianRedeemPostData;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.utils.UiHelper;

class LingqianRedeemPostCallback extends ApiCallback<LingqianRedeemPostData>{

    final LingqianRedeemFragment fragment;

    LingqianRedeemPostCallback(LingqianRedeemFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LingqianRedeemPostData result) {
        // Passes the same flag value 1 that OrderPayFragment passes for its success screen, where
        // its failure screen passes 0.
        UiHelper.gotoShowResult(6, fragment.activity,
                1, "赎回成功", "赎回成功",
                "赎回申请成功\n最快一个工作日到账哦~", 12, 11,
                "我的零钱", "赎回记录", null);
        EventTracker.onLingqianWithdrawSuccess(fragment.activity);
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        UiHelper.toast(fragment.activity, msg);
        EventTracker.onLingqianWithdrawFailure(fragment.activity);
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
