/*
 * Result of the voice code request from ForgetPswResetFragment. Success moves the resend button to
 * its next option and restarts the countdown; failure toasts the message.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.CancelCallback;

import com.sytera.app.utils.UiHelper;

class VoiceCodeCallback implements CancelCallback {
	final ForgetPswResetFragment fragment;

	VoiceCodeCallback(ForgetPswResetFragment forgetPswResetFragment) {
		fragment = forgetPswResetFragment;
	}

	@Override
	public void onSuccess() {
		fragment.hideLoadingIndicator();
		fragment.voiceCodeState = 1;
		// Restarts the tick chain one second later, using the 30 second value loaded when the last
		// countdown ended. isActive is set in the same pass, before that tick arrives.
		fragment.countdownHandler.sendEmptyMessageDelayed(1, 1000);
		fragment.isActive = true;
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.hideLoadingIndicator();
		UiHelper.toast(fragment.activity, message);
	}
}
