/*
 * Runs after the real-name refresh started by RealNameFragment. It dismisses the dialog and, if
 * the user is already verified, shows a toast and finishes the activity; otherwise the form stays
 * open.
 */
package com.sytera.app.fragment;

import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

class RealNameStatusRefresher implements Runnable {
	final RealNameFragment fragment;

	RealNameStatusRefresher(RealNameFragment realNameFragment) {
		fragment = realNameFragment;
	}

	@Override
    public void run() {
        UiHelper.dismissDialog();
        if (UserSession.isRealnameVerified(fragment.activity)) {
            UiHelper.toast(fragment.activity, "已完成实名认证");
            fragment.activity.finish();
        }
    }
}
