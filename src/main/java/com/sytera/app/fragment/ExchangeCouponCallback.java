/*
 * Handles the reply to a coupon exchange request. Success shows a toast and closes the hosting
 * activity. Failure resets the form and loads a new captcha.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.SimpleInfo;

class ExchangeCouponCallback extends ApiCallback<SimpleInfo> {

    final CouponExchangeFragment fragment;

    ExchangeCouponCallback(CouponExchangeFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SimpleInfo data) {
        fragment.showToast("兑换成功！");
        // Finishing the activity also removes this fragment.
        fragment.activity.finish();
    }

    @Override
    public void onFailure(int statusCode, String message) {
        fragment.showToast(message);
        // Status -1002 keeps the typed exchange code; every other failure clears it.
        if (statusCode != -1002) {
            fragment.exchangeCodeEditText.setText("");
        }
        // The captcha field is cleared on every failure and a new image is requested, so the user
        // types an answer for the new image.
        fragment.captchaEditText.setText("");
        fragment.refreshCaptcha();
    }

    @Override
    public void onFinish() {
        // Hides the indicator shown by submitExchange, whatever the outcome.
        fragment.hideLoadingIndicator();
    }
}
