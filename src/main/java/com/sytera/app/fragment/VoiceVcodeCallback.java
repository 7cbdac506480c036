/*
 * Result of a voice-code request. Success hides the loader, starts a 30-second countdown and sets
 * voiceRequested so the next button tap dials the hotline; failure hides the loader and toasts.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.CancelCallback;
import com.sytera.app.utils.UiHelper;

class VoiceVcodeCallback implements CancelCallback {

	final RegisterMobileFragment2 fragment;

	VoiceVcodeCallback(RegisterMobileFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.hideLoadingIndicator();
		fragment.startCountdown(30);
		fragment.voiceRequested = true;
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.hideLoadingIndicator();
		UiHelper.toast(fragment.activity, message);
	}
}
