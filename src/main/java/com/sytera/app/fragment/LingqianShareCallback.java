/*
 * Completes the flow started by LingqianBuyInfoCallback and reaches the fragment through that
 * parent callback. Success shows the result with the earned total and register days. Failure shows
 * the message as a toast and still shows the success result, with both values zero. onFinish hides
 * the loading indicator.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LingqianShareData;

class LingqianShareCallback extends ApiCallback<LingqianShareData> {

    final LingqianBuyInfoCallback parent;

    LingqianShareCallback(LingqianBuyInfoCallback parent, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.parent = parent;
    }

    @Override
    public void onSuccess(LingqianShareData result) {
        parent.fragment.showSuccessResult(result.getAllEarnTotal(), result.getRegisterDays());
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        parent.fragment.showToast(msg);
        parent.fragment.showSuccessResult(0, 0);
    }

    @Override
    public void onFinish() {
        parent.fragment.hideLoadingIndicator();
    }
}
