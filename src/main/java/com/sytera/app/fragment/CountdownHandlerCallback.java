/*
 * Handler callback for the ForgetPswResetFragment countdown: a message with what 1 calls
 * updateCountDown only while isActive is set. Returning false leaves every other message
 * unhandled.
 */
package com.sytera.app.fragment;

import android.os.Handler;
import android.os.Message;

class CountdownHandlerCallback implements Handler.Callback {
	final ForgetPswResetFragment fragment;

	CountdownHandlerCallback(ForgetPswResetFragment forgetPswResetFragment) {
		fragment = forgetPswResetFragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1 && fragment.isActive) {
		    fragment.updateCountDown();
		    return true;
		} else {
			return false;
		}
	}
}
