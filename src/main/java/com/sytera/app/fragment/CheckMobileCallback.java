/*
 * Receives the result of the mobile-code check started by verifyMobileCode. Success hides the
 * loader and moves straight on to registerAccount; failure hides the loader and toasts the server
 * message.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.ApplyCallback;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;

class CheckMobileCallback implements ApplyCallback {

	final RegisterMobileFragment2 fragment;

	CheckMobileCallback(RegisterMobileFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		fragment.hideLoadingIndicator();
		LogUtils.d(this, "check mobile ok");
		fragment.registerAccount();
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.hideLoadingIndicator();
		UiHelper.toast(fragment.activity, message);
	}
}
