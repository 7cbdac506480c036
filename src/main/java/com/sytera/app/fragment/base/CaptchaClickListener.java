/*
 * Tapping the captcha image asks the fragment to fetch a new captcha.
 */
package com.sytera.app.fragment.base;

import android.view.View;

class CaptchaClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    CaptchaClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshCaptcha();
    }
}
