/*
 * Receives a captcha image and reports it together with the captcha code stored earlier through
 * setCaptchaCode. onFinish runs before both the result method and the failure method.
 */
package com.sytera.app.http;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

public abstract class CaptchaCallback implements BitmapCallback {

    private String captchaCode;

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        onFinish();
        onBitmapArrived(bitmap, captchaCode);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        onFinish();
        // No network response gives -1. Any 4xx or 5xx, e.g. 500, is also reported as
        // ERROR_UNKNOWN (-1), but the response body still becomes the message.
        int code = volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : -1;
        onFailure(code / 100 == 5 || code / 100 == 4 ? ErrorCodes.ERROR_UNKNOWN : code,
                volleyError.networkResponse != null ? new String(
                        volleyError.networkResponse.data) : volleyError.getMessage());
    }

    public abstract void onBitmapArrived(Bitmap bitmap, String code);

    public abstract void onFailure(int errorCode, String errorMessage);

    public abstract void onFinish();
}
