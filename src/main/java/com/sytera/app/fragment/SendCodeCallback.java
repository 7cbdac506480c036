/*
 * Result of the mobile code request from ForgetPswFragment. Success hides the loader and moves the
 * activity to step 2. Failure hides it, toasts the message and loads a fresh captcha.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.SubmitCallback;

import com.sytera.app.ui.ForgetPswActivity;
import com.sytera.app.utils.UiHelper;

class SendCodeCallback implements SubmitCallback {
	final ForgetPswFragment fragment;

	SendCodeCallback(ForgetPswFragment forgetPswFragment) {
		fragment = forgetPswFragment;
	}

	@Override
    public void onSuccess() {
        fragment.hideLoadingIndicator();
        ((ForgetPswActivity) fragment.activity).naviTo(2);
    }
    
    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoadingIndicator();
        UiHelper.toast(fragment.activity, message);
        // The new captcha replaces both the image and captchaCode for the next attempt.
        fragment.refreshCaptcha();
    }
}
