/*
 * Dialog button handler that reaches the fragment through the owning LingqianActionCallback and
 * opens the agreement step; the button index is not checked.
 */
package com.sytera.app.fragment.home;

import android.content.DialogInterface;

class LingqianAuthDialogListener implements DialogInterface.OnClickListener{
		final LingqianActionCallback owner; 
		LingqianAuthDialogListener(LingqianActionCallback callback) {
			owner = callback;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			owner.fragment.gotoLingqianAgreement();
		}
		
}
