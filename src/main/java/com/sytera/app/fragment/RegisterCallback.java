/*
 * Receives the outcome of RegisterTask. Success does not finish the flow itself: it asks
 * UserSession to refresh the real-name status and passes it RegisterSuccessRunnable. Failure hides
 * the loader and toasts the message.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.DataCallback;
import cn.com.valritra.uc.model.UserTokenInfo;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

class RegisterCallback implements DataCallback {

	final RegisterMobileFragment2 fragment;

	RegisterCallback(RegisterMobileFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserTokenInfo result) {
		UserSession.refreshRealnameStatus(new RegisterSuccessRunnable(this));
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.hideLoadingIndicator();
		UiHelper.toast(fragment.activity, message);
	}
}
