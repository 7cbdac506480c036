/*
 * Receives a fetched captcha image and, while the captcha dialog is showing, draws it there and
 * stores its key on the fragment for the next verify.
 */
package com.sytera.app.fragment.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sytera.app.R;
import com.sytera.app.http.CaptchaCallback;

class CaptchaImageCallback extends CaptchaCallback {
    final BaseFragment fragment;

    CaptchaImageCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapArrived(Bitmap bitmap, String cKey) {
        // 仅在验证码弹窗仍显示时更新图片
        if (fragment.captchaDialog != null && fragment.captchaDialog.isShowing() && fragment.captchaView != null) {
            // Key and image are set together, so the key that verifyCaptcha sends matches the
            // picture shown; when the dialog is gone, both are dropped.
            fragment.captchaKey = cKey;
            ((ImageView) fragment.captchaView.findViewById(R.id.grant_iv_captcha)).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
    }

    @Override
    public void onFinish() {
    }
}
