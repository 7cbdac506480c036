/*
 * Lets the keyboard's Go or Done action on the captcha field submit the form by calling
 * ForgetPswFragment.sendMobileCode. It returns true to consume the action.
 */
package com.sytera.app.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgetPswEditorListener implements TextView.OnEditorActionListener {
	final ForgetPswFragment fragment;

	ForgetPswEditorListener(ForgetPswFragment forgetPswFragment) {
		fragment = forgetPswFragment;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The fragment labels the Go action, and Done is accepted too; any other action returns
		// false so the default handling runs.
		if (actionId == EditorInfo.IME_ACTION_GO
		        || actionId == EditorInfo.IME_ACTION_DONE) {
		    fragment.sendMobileCode();
		    return true;
		}
		return false;
	}
}
