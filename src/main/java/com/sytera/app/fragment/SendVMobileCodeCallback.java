/*
 * Receives the result of requesting an SMS code. Success locks the send button for a 60-second
 * countdown, and failure toasts the message and leaves the button usable.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.SubmitCallback;
import com.sytera.app.utils.UiHelper;

class SendVMobileCodeCallback implements SubmitCallback {
    final VerifyMobileFragment fragment;

    SendVMobileCodeCallback(VerifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.startCountDown(60);
    }

    @Override
    public void onFailure(int code, String message) {
        UiHelper.toast(this.fragment.activity, message);
    }
}
