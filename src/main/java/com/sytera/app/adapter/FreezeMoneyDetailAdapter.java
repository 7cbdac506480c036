/*
 * Shows frozen-money detail entries as three-column rows of source, formatted amount and
 * description. Data arrives through setData, which also refreshes the list. The descriptions of
 * type 1 and type 3 entries are drawn red and underlined, and a click on them opens the order
 * detail screen or the withdraw-processing list through this package's click listeners.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.FreezeMoneyDetailData;
import com.sytera.app.utils.MoneyUtils;

public class FreezeMoneyDetailAdapter extends BaseAdapter {

	Context context;
	FreezeMoneyDetailData data;

	public FreezeMoneyDetailAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(FreezeMoneyDetailData data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count is zero until setData is called, so the list asks for no rows while data is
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
		final FreezeMoneyDetailData.Item item = (FreezeMoneyDetailData.Item) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.freeze_money_detail_item, null);
			FreezeMoneyDetailHolder holder = new FreezeMoneyDetailHolder();
			holder.fromText = (TextView) convertView.findViewById(R.id.item1);
			holder.amountText = (TextView) convertView.findViewById(R.id.item2);
			holder.descText = (TextView) convertView.findViewById(R.id.item3);
			convertView.setTag(holder);
		}
		FreezeMoneyDetailHolder holder = (FreezeMoneyDetailHolder) convertView.getTag();
		holder.fromText.setText(item.getFrom());
		holder.amountText.setText(MoneyUtils.formatMoney(item.getAmount()));
		holder.descText.setText(item.getDesc());
		
		// Type 1 links to the entry's own order, and type 3 links to the withdraw list. A new
		// listener is set on each bind because a reused row may have held a different entry.
		if (item.getType() == 1) {
			holder.descText.setTextColor(Color.RED);
			holder.descText.setPaintFlags(holder.descText.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
			holder.descText.setOnClickListener(new FreezeDetailClickListener(this, item));
		} else if (item.getType() == 3) {
			holder.descText.setTextColor(Color.RED);
			holder.descText.setPaintFlags(holder.descText.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
			holder.descText.setOnClickListener(new WithdrawClickListener(this));
		} else {
			// Any other type copies the paint flags and text colors of the source column back onto
			// the description. This removes any red underline left over from a reused row and
			// makes the description not clickable.
			holder.descText.setPaintFlags(holder.fromText.getPaintFlags());
			holder.descText.setTextColor(holder.fromText.getTextColors());
			holder.descText.setClickable(false);
		}
		
		return convertView;
	}
	
	private static class FreezeMoneyDetailHolder{
		private TextView fromText;
		private TextView amountText;
		private TextView descText;
	}

}
