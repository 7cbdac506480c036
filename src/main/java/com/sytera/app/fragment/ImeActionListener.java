/*
 * Lets the keyboard's Go or Done action on the code input submit the code through
 * verifyMobileCode. It returns true to consume those actions and false so other actions get
 * default handling.
 */
package com.sytera.app.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ImeActionListener implements TextView.OnEditorActionListener {

	final RegisterMobileFragment2 fragment;

	ImeActionListener(RegisterMobileFragment2 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean rst;
		if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
			fragment.verifyMobileCode();
			rst = true;
		} else {
			rst = false;
		}

		return rst;
	}		
}
