/*
 * Receives the captcha fetch result for the exchange screen. On success it stores the token and
 * shows the image; on failure it shows a toast asking the user to retry.
 */
package com.sytera.app.fragment;

import android.graphics.Bitmap;

import com.sytera.app.http.CaptchaCallback;

class CouponCaptchaCallback extends CaptchaCallback {
    final CouponExchangeFragment fragment;

    CouponCaptchaCallback(CouponExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapArrived(Bitmap bitmap, String captchaToken) {
        // The token is stored together with its image so that the next submit sends the token that
        // belongs to the captcha on screen.
        fragment.captchaToken = captchaToken;
        fragment.setCaptchaImage(bitmap);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        fragment.showToast("获取验证码错误，请重试");
    }

    @Override
    public void onFinish() {

    }
}
