/*
 * Lists invite rewards as rows of invitee name, time and reward. Each row uses a holder that tags
 * itself onto the inflated row, so reused rows skip the view lookups.
 */
package com.sytera.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.InviteRewardInfo;

import java.util.List;

public class InviteRewardAdapter extends BaseAdapter {

	private List<InviteRewardInfo.Item> items;
	private Context context;

	/**
	 * Holds only the holder of the row bound most recently; getView overwrites it on every call.
	 */
	private InviteRewardHolder holder;

	public InviteRewardAdapter(Context context, List<InviteRewardInfo.Item> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_simple_list_item, null);
			holder = new InviteRewardHolder(convertView);
		} else {
			holder = (InviteRewardHolder) convertView.getTag();
		}
		
		InviteRewardInfo.Item item = (InviteRewardInfo.Item) getItem(position);
		holder.nameText.setText(item.getName());
		if (item.getTime() != null) {
			// Spaces in the time become line breaks, so a date part and a clock part separated by
			// a space show on two lines. A null time clears the field.
			holder.timeText.setText(item.getTime().replace(" ", "\n"));
		} else {
			holder.timeText.setText("");
		}
		
		String reward = item.getReward();
		// A null or empty reward shows a fixed placeholder text instead.
		holder.rewardText.setText(TextUtils.isEmpty(reward) ? "暂无奖励" : reward);
		
		return convertView;
	}
	
	private class InviteRewardHolder {

		TextView nameText;
		TextView timeText;
		TextView rewardText;

		/**
		 * Looks up the three text views and stores itself as the row's tag, which getView reads
		 * back when a row is reused.
		 */
		public InviteRewardHolder(View convertView) {
			nameText = (TextView) convertView.findViewById(R.id.simple_item_tv_0);
			timeText = (TextView) convertView.findViewById(R.id.simple_item_tv_1);
			rewardText = (TextView) convertView.findViewById(R.id.simple_item_tv_2);
			convertView.setTag(this);
		}

	}

}
