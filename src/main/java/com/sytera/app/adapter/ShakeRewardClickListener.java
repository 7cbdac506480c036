/*
 * Click handler for a shake-reward row: it opens the goods detail screen for that reward's goods
 * id.
 */
package com.sytera.app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytera.app.model.ShakeRewardsData;
import com.sytera.app.ui.ShakeRewardGoodsDetailActivity;

class ShakeRewardClickListener implements View.OnClickListener {

	final ShakeRewardsAdapter adapter;
	final ShakeRewardsData.Item item;

	ShakeRewardClickListener(ShakeRewardsAdapter adapter, ShakeRewardsData.Item item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ShakeRewardGoodsDetailActivity.class);
		// The extra key is spelled as it stands and must match the key that the detail screen
		// reads.
		intent.putExtra("shake_rewards_goods_deatail", item.getGoodsId());
		adapter.context.startActivity(intent);
	}
}
