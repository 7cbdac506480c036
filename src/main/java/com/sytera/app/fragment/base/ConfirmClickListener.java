/*
 * Positive button of the captcha dialog: it reads the typed captcha and verifies it for the
 * request captured when the dialog was built.
 */
package com.sytera.app.fragment.base;

import android.content.DialogInterface;
import android.widget.EditText;

import com.sytera.app.R;
import com.sytera.app.http.ApiRequest;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;
    final ApiRequest callback;

    ConfirmClickListener(BaseFragment fragment, ApiRequest callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing if the captcha view was never inflated.
        if (fragment.captchaView != null) {
            String captcha = ((EditText) fragment.captchaView.findViewById(R.id.grant_et_captcha)).getText().toString();
            fragment.verifyCaptcha(captcha, callback);
        }
    }

}
