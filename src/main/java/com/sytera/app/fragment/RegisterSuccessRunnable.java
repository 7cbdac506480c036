/*
 * Final step of mobile registration, passed to UserSession.refreshRealnameStatus. It confirms with
 * a toast and records the mobile as the last login name. It also sets a first_register flag keyed
 * by the new user's id, then hides the loader and opens the gesture-password screen.
 */
package com.sytera.app.fragment;

import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;

class RegisterSuccessRunnable implements Runnable {

	final RegisterCallback callback;

	RegisterSuccessRunnable(RegisterCallback registerCallback) {
		super();
		this.callback = registerCallback;
	}

	@Override
	public void run() {
		callback.fragment.showToast("注册成功");

		// 注册成功，将本地之前保存的最后登录的账号设置成注册的用户
		SharedPrefsUtils.saveString(callback.fragment.activity, "com.sytera.app.key.LAST_NAME", callback.fragment.mobile);
		SharedPrefsUtils.saveBoolean(callback.fragment.activity, "first_register_"
				+ UserSession.getCurrentUser(callback.fragment.activity).getId(), true);

		callback.fragment.hideLoadingIndicator();
		// openGesturePass finishes the host activity, so it runs last.
		callback.fragment.openGesturePass();
	}
}
