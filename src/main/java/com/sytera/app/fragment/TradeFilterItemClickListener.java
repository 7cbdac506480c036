/*
 * A tap on a filter grid cell switches TradeFragment to the tab at the same position and updates
 * the action bar title, then closes the popup if it is still showing.
 */
package com.sytera.app.fragment;

import android.view.View;
import android.widget.AdapterView;

class TradeFilterItemClickListener implements AdapterView.OnItemClickListener {
	
	final TradeFragment fragment;
	
	TradeFilterItemClickListener(TradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.switchTab(true, position);
		
		if (fragment.filterPopup != null && fragment.filterPopup.isShowing())
			fragment.filterPopup.dismiss();
	}
}
