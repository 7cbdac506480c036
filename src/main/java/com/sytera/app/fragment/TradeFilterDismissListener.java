/*
 * When the filter popup closes, this starts TradeFragment's fade-out of the dim overlay behind it.
 */
package com.sytera.app.fragment;

import android.widget.PopupWindow;

class TradeFilterDismissListener implements PopupWindow.OnDismissListener {
	
	final TradeFragment fragment;
	
	TradeFilterDismissListener(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.hideDim();
	}
}
