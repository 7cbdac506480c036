/*
 * Closes LanrenFragment's post popup on click. The null and isShowing checks make a click a no-op
 * before the popup exists or after it is closed.
 */
package com.sytera.app.fragment.home;

import android.view.View;

class LanrenPopupCloseListener implements View.OnClickListener {
		final LanrenFragment fragment;

		LanrenPopupCloseListener(LanrenFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.postPopupWindow != null && fragment.postPopupWindow.isShowing()) {
				fragment.postPopupWindow.dismiss();
			}
		}
	}
