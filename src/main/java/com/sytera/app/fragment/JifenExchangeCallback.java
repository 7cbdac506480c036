/*
 * Handles the reply to a goods exchange submitted from the confirm fragment. On success it logs a
 * tracking event with the goods id and opens OptResultActivity carrying the purchase response.
 * Failure toasts the message, and onFinish hides the loading indicator.
 */
package com.sytera.app.fragment;

import android.content.Intent;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenMallBuyGoodResponseData;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.utils.UiHelper;

class JifenExchangeCallback extends ApiCallback<JifenMallBuyGoodResponseData> {
    final JifenExchangeConfirmFragment owner;

    JifenExchangeCallback(JifenExchangeConfirmFragment owner, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JifenMallBuyGoodResponseData data) {
        EventTracker.onJifenMallGoodsExchangeSuccess(owner.activity, owner.goodId);
        Intent intent = new Intent(owner.activity, OptResultActivity.class);
        // The response goes under the key that JifenExchangeSuccessFragment reads back from its
        // activity's intent in parseArguments. Operation 1 matches the value its newInstance puts
        // in its arguments.
        intent.putExtra("com.sytera.app.key.OPERATION", 1);
        intent.putExtra("com.sytera.app.key.GOOD_RESPONSE", data);
        owner.startActivity(intent);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        UiHelper.toast(owner.activity, errorMessage);
    }

    @Override
    public void onFinish() {
        owner.hideLoadingIndicator();
    }
}
