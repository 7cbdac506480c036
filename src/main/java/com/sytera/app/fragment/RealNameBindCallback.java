package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.ResultCallback;

import com.sytera.app.tracking.EventTracker;
import com.sytera.app.utils.UiHelper;

class RealNameBindCallback implements ResultCallback {
	final RealNameFragment fragment;

	RealNameBindCallback(RealNameFragment realNameFragment) {
		fragment = realNameFragment;
	}

	@Override
    public void onSuccess() {
        fragment.hideLoadingIndicator();
        // A successful bind moves on to the web gateway through goToOpenAccount. A failure keeps
        // the form open, shows the message and records a tracking event.
        fragment.goToOpenAccount();
    }
    
    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoadingIndicator();
        UiHelper.toast(fragment.activity, message);
        EventTracker.onVerifyNameFailure(fragment.activity);
    }
}
