/*
 * Lists orders as rows of time, formatted amount and status. While a row is bound, an unpaid order
 * whose time is more than twenty minutes in the past is switched to status 4 on the item itself.
 * Only unpaid orders show the unpaid label in the theme color, and every other status is shown in
 * grey.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.OrderListData;
import com.sytera.app.utils.DateUtils;
import com.sytera.app.utils.MoneyUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {

	private List<OrderListData.Item> items;
	private Context context;

	private OrderHolder holder;
	
	public static final int ITEM_TYPE_0 = 0;
	public static final int ITEM_TYPE_1 = 1;
	public static final int ITEM_TYPE_2 = 2;
	public static final int ITEM_TYPE_3 = 3;
	public static final int ITEM_TYPE_4 = 4;

	public OrderListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		
	}

	public OrderListAdapter(Context context, List<OrderListData.Item> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a new LinearLayout as the root attaches the item layout to it and
			// returns that LinearLayout, which becomes the row view.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, new LinearLayout(context));
			holder = new OrderHolder(convertView);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		OrderListData.Item item = (OrderListData.Item) getItem(position);
		holder.timeText.setText(item.getTime().replace(" ", "\n"));
		holder.amountText.setText(MoneyUtils.formatMoney(item.getAmount()));
		
		// Status 0 is checked against the clock. For an order placed 25 minutes ago, the gap is
		// 1,500,000 ms, which is more than 1,200,000 ms (20 minutes), so its status becomes 4. An
		// unparsable time leaves the status at 0.
		if (item.getStatus() == 0) {
			Date date = DateUtils.parseDateString(item.getTime());
			if (date != null) {
				long time = date.getTime();
				if (System.currentTimeMillis() - time > 1200000) {// 20分钟
					item.setStatus(4);
				}
			}
		}
		// The item's status text is shown first, and for unpaid orders it is then replaced with
		// the fixed unpaid string.
		holder.statusText.setText(item.getStatusText());
		if (item.getStatus() == 0) {
			holder.statusText.setText(R.string.order_list_unpay_text);
			holder.statusText.setTextColor(context.getResources().getColor(R.color.theme_color));
		} else {
			holder.statusText.setTextColor(Color.parseColor("#FF999999"));
		}

		return convertView;
	}

	private class OrderHolder {

		TextView timeText;
		TextView amountText;
		TextView statusText;

		public OrderHolder(View convertView) {
			this.timeText = (TextView) convertView.findViewById(R.id.simple_item_tv_0);
			this.amountText = (TextView) convertView.findViewById(R.id.simple_item_tv_1);
			this.statusText = (TextView) convertView.findViewById(R.id.simple_item_tv_2);
			convertView.setTag(this);
		}

	}

}
