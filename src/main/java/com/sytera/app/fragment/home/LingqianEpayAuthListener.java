/*
 * Dialog button handler that reaches the fragment through the owning LingqianActionCallback and
 * starts the e-pay authorization; which button was pressed is ignored.
 */
package com.sytera.app.fragment.home;

import android.content.DialogInterface;

class LingqianEpayAuthListener implements DialogInterface.OnClickListener {

	final LingqianActionCallback owner;
	
	LingqianEpayAuthListener(LingqianActionCallback callback) {
		owner = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.fragment.gotoEpayAuthorize();
	}
	
}
