/*
 * Lists shake rewards as rows of time, jifen cost and name, with any exchange code and psw value
 * added on extra lines. Data comes in through setData, which refreshes the list, and tapping a row
 * opens that reward's goods detail.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.ShakeRewardsData;
import com.sytera.app.utils.JifenUtils;

public class ShakeRewardsAdapter extends BaseAdapter {

	Context context;
	private ShakeRewardsData data;

	public ShakeRewardsAdapter(Context context) {
		this.context = context;
	}

	public void setData(ShakeRewardsData data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There are zero rows before setData is called, so no item is requested while data is
		// null.
		return data == null ? 0 : data.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShakeRewardsData.Item item = (ShakeRewardsData.Item) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shake_rewards_item_layout, null);
			ShakeRewardHolder holder = new ShakeRewardHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.item1);
			holder.costText = (TextView) convertView.findViewById(R.id.item2);
			holder.nameText = (TextView) convertView.findViewById(R.id.item3);
			convertView.setTag(holder);
		}
		// The listener is replaced on every bind, because a reused row must open the goods of the
		// item it now shows.
		convertView.setOnClickListener(new ShakeRewardClickListener(this, item));
		ShakeRewardHolder holder = (ShakeRewardHolder) convertView.getTag();
		holder.timeText.setText(item.getTime());
		holder.costText.setText(JifenUtils.formatSimpleJifen(item.getCostJifen()));
		// setText clears the previous content first, so the appends below never pile up on a
		// reused row. A non-empty exchange code adds one line, and a non-empty psw value adds
		// another.
		holder.nameText.setText(item.getName());
		if (!TextUtils.isEmpty(item.getExchangeCode())) {
			holder.nameText.append("\n" + item.getExchangeCode());
		}
		if (!TextUtils.isEmpty(item.getPsw())) {
			holder.nameText.append("\n" + item.getPsw());
		}
		return convertView;
	}

	private static class ShakeRewardHolder {
		private TextView timeText;
		private TextView costText;
		private TextView nameText;
	}

}
