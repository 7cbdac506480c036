/*
 * Click handler for a frozen-money entry of type 3: it opens the withdraw-processing list with the
 * TO_HOME extra set to true.
 */
package com.sytera.app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytera.app.ui.WithdrawProcessingListActivity;

class WithdrawClickListener implements View.OnClickListener {

	final FreezeMoneyDetailAdapter adapter;

	WithdrawClickListener(FreezeMoneyDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, WithdrawProcessingListActivity.class);
		intent.putExtra("com.sytera.app.key.TO_HOME", true);
		adapter.context.startActivity(intent);
	}

}
