/*
 * Click handler for a frozen-money entry of type 1: it opens the order detail screen for that
 * entry's id, flagged as coming from a list.
 */
package com.sytera.app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytera.app.model.FreezeMoneyDetailData;
import com.sytera.app.ui.OrderDetailActivity;

class FreezeDetailClickListener implements View.OnClickListener {

	final FreezeMoneyDetailAdapter adapter;
	final FreezeMoneyDetailData.Item item;

	FreezeDetailClickListener(FreezeMoneyDetailAdapter adapter, FreezeMoneyDetailData.Item item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, OrderDetailActivity.class);
		// Both extras use string keys, and the order detail screen must read them under the same
		// names.
		intent.putExtra("com.sytera.app.key.FROM_LIST", true);
		intent.putExtra("com.sytera.app.key.ID", item.getId());
		adapter.context.startActivity(intent);
	}

}
