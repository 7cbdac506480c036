/*
 * Handles the reply to a points-mall exchange for JifenGoodDetailFragment. Success records a
 * tracking event with the good's id and opens OptResultActivity with operation 1 and the response.
 * Failure either shows the not-won dialog or toasts the message and reloads the detail. The loader
 * is hidden in every case.
 */
package com.sytera.app.fragment;

import android.content.Intent;

import com.sytera.app.tracking.EventTracker;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenMallBuyGoodResponseData;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.utils.UiHelper;

class BuyGoodCallback extends ApiCallback<JifenMallBuyGoodResponseData> {
    final JifenGoodDetailFragment fragment;

    BuyGoodCallback(JifenGoodDetailFragment f,ApiErrorHandler h) {
        super(h);
        this.fragment = f;
    }

    @Override
    public void onSuccess(JifenMallBuyGoodResponseData responseInfo) {
        EventTracker.onJifenMallGoodsExchangeSuccess(fragment.activity, fragment.goodDetail.getId());
        // open result
        Intent intent = new Intent(fragment.activity, OptResultActivity.class);
        intent.putExtra("com.sytera.app.key.OPERATION", 1);
        intent.putExtra("com.sytera.app.key.GOOD_RESPONSE", responseInfo);
        fragment.activity.startActivity(intent);
    }

    @Override
    public void onFailure(int status, String msg) {
        // Only status -3010 on a good of type 6 gets the not-won dialog. Any other failure toasts
        // the message and calls getData to refresh the detail.
        if (fragment.goodDetail.getType() == 6 && status == -3010) {
            fragment.showNotWonDialog();
        } else {
            UiHelper.toast(fragment.activity, msg);
            fragment.getData();
        }
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
