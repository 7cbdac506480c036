/*
 * Show listener on the captcha dialog, so the fragment fetches a fresh captcha each time the
 * dialog appears.
 */
package com.sytera.app.fragment.base;

import android.content.DialogInterface;

class CaptchaDialogShowListener implements DialogInterface.OnShowListener {
    final BaseFragment fragment;

    CaptchaDialogShowListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.refreshCaptcha();
    }
}
