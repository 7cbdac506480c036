/*
 * Second step of a captcha fetch. A successful grant stores its field value in the CaptchaCallback
 * and queues an ImageRequest for the image URL, so the image arrives through that same callback. A
 * failed grant is passed on to the captcha callback, with its onFinish called first to match
 * CaptchaCallback's own order.
 */
package com.sytera.app.http;

import com.sytera.app.m.GrantCaptchaAccessInfo;
import com.sytera.app.utils.HttpRequestUtil;

final class GrantCaptchaCallback extends
    ApiCallback<GrantCaptchaAccessInfo> {

    final CaptchaCallback captchaListener;

    GrantCaptchaCallback(ApiErrorHandler errorHandler, CaptchaCallback captchaListener) {
        super(errorHandler);
        this.captchaListener = captchaListener;
    }

    @Override
    public void onSuccess(GrantCaptchaAccessInfo captchaAccessInfo) {
        captchaListener.setCaptchaCode(captchaAccessInfo.getFieldValue());
        HttpRequestUtil.addRequest(new ImageRequest(
                captchaAccessInfo.getImgUrl(), captchaListener));
    }

    @Override
    public void onFailure(int code, String message) {
        captchaListener.onFinish();
        captchaListener.onFailure(code, message);
    }

    @Override
    public void onFinish() {

    }

}
