/*
 * Dismisses LanrenFragment's post popup when clicked. The null and isShowing checks mean a click
 * before the popup exists or after it closes does nothing.
 */
package com.sytera.app.fragment.home;

import android.view.View;

class LanrenPopupDismissListener implements View.OnClickListener {
		final LanrenFragment fragment;

		LanrenPopupDismissListener(LanrenFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.postPopupWindow != null && fragment.postPopupWindow.isShowing()) {
				fragment.postPopupWindow.dismiss();
			}
		}
	}
