/*
 * Click handler for a home page's buy button: it opens the project detail screen for the project
 * id of that page's section.
 */
package com.sytera.app.adapter;

import android.view.View;

class BuyNowClickListener implements View.OnClickListener {

	final LanrenHomeAdapter adapter;
	final LanrenHomeAdapter.LanrenSection section;

	BuyNowClickListener(LanrenHomeAdapter adapter, LanrenHomeAdapter.LanrenSection section) {
		this.adapter = adapter;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		adapter.openProjectDetail(section.getProjectInfo().getId());
	}

}
