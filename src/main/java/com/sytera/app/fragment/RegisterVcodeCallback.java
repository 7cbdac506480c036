/*
 * Receives the verification-code result for RegisterMobileFragment. Success hides loading and
 * moves to the next step; failure hides loading, re-enables the next button and toasts the error.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.ConfirmCallback;
import com.sytera.app.utils.UiHelper;

class RegisterVcodeCallback implements ConfirmCallback {

    final RegisterMobileFragment fragment;

    RegisterVcodeCallback(RegisterMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.hideLoadingIndicator();
        fragment.gotoNextStep2();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        fragment.hideLoadingIndicator();
        // onClick disabled the button when the code was requested, so without this the user could
        // not try again.
        fragment.nextButton.setEnabled(true);
        UiHelper.toast(fragment.activity, errorMsg);
    }
}
