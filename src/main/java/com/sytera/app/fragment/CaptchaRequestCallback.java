/*
 * Receives a fetched captcha for ResetPasswordFragment, shows its image and stores its code, which
 * submitReset later sends along with the captcha the user typed.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.CaptchaCallback;
import cn.com.valritra.uc.model.CaptchaInfo;
import com.sytera.app.utils.UiHelper;

class CaptchaRequestCallback implements CaptchaCallback {
    final ResetPasswordFragment fragment;

    CaptchaRequestCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCaptchaSuccess(CaptchaInfo info) {
        this.fragment.captchaImage.setImageBitmap(info.getCaptcha());
        this.fragment.captchaCode = info.getCaptchaCode();
    }

    @Override
    public void onCaptchaFailure(int code, String message) {
        // On failure the image shown before and the stored code stay unchanged.
        UiHelper.toast(this.fragment.activity, message);
    }
}
