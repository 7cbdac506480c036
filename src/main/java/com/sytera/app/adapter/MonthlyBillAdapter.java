/*
 * Shows one row per month of bills: a year and month header and up to three bill lines, each with
 * a name and a value. setData replaces the list and either appendData grows it, and each of them
 * refreshes the list. The header background marks whether the row is the current month, and each
 * bill value is colored as money in or money out according to its type.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.MonthlyBillData;
import com.sytera.app.utils.LogUtils;

import java.util.List;

public class MonthlyBillAdapter extends BaseAdapter {

	/**
	 * Null until data arrives. After an append into a null list, this field is the caller's own
	 * list, so later appends add to that same list.
	 */
	private List<MonthlyBillData.Item> items;
	private Context context;

	public MonthlyBillAdapter(Context context) {
		this.context = context;
	}
	
	public void setData(List<MonthlyBillData.Item> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts the new items at startIndex and shifts the later items down. For example, three
	 * items inserted at 0 ahead of ten existing items give thirteen, with the old first item now
	 * at index 3. When nothing is held yet, startIndex is ignored and the given list is adopted.
	 */
	public void appendData(int startIndex, List<MonthlyBillData.Item> newItems) {
		if (this.items == null) {
			this.items = newItems;
		} else {
			this.items.addAll(startIndex, newItems);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Adds the new items after the existing ones, or adopts the given list when nothing is held
	 * yet.
	 */
	public void appendData(List<MonthlyBillData.Item> newItems) {
		if (this.items == null) {
			this.items = newItems;
		} else {
			this.items.addAll(newItems);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null here, but getCount is then zero, so no row is asked for.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.monthly_bill_list_item, null);
			MonthlyBillHolder holder = new MonthlyBillHolder();
			holder.dateWrapper = convertView.findViewById(R.id.wrapper_date);
			holder.yearText = (TextView) convertView.findViewById(R.id.tv_year);
			holder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
			holder.wrapper1 = convertView.findViewById(R.id.wrapper1);
			holder.wrapper2 = convertView.findViewById(R.id.wrapper2);
			holder.wrapper3 = convertView.findViewById(R.id.wrapper3);
			holder.title1Text = (TextView) convertView.findViewById(R.id.title1);
			holder.title2Text = (TextView) convertView.findViewById(R.id.title2);
			holder.title3Text = (TextView) convertView.findViewById(R.id.title3);
			holder.value1Text = (TextView) convertView.findViewById(R.id.value1);
			holder.value2Text = (TextView) convertView.findViewById(R.id.value2);
			holder.value3Text = (TextView) convertView.findViewById(R.id.value3);
			convertView.setTag(holder);
		}
		MonthlyBillHolder holder = (MonthlyBillHolder) convertView.getTag();

		MonthlyBillData.Item item = (MonthlyBillData.Item) getItem(position);
		// An isCurrentMonth value of 0 selects the theme color for the date header; any other
		// value selects the regular date background.
		int bgColor = item.getIsCurrentMonth() == 0 ? R.color.theme_color : R.color.monthly_bill_date_bg;
		holder.dateWrapper.setBackgroundColor(context.getResources().getColor(bgColor));
		// The year and month come from splitting the date on hyphens, so the date needs at least
		// two hyphen-separated parts or parseMonth throws.
		holder.yearText.setText(parseYear(item.getDate()) + "年");
		holder.monthText.setText(parseMonth(item.getDate()) + "月");

		List<MonthlyBillData.Item.Bill> bills = item.getBills();
		// For a bill count from zero to three, exactly that many bill lines are shown and the rest
		// are hidden, since a reused row may still show lines from another month.
		if (bills.size() == 0) {
			holder.wrapper1.setVisibility(View.GONE);
			holder.wrapper2.setVisibility(View.GONE);
			holder.wrapper3.setVisibility(View.GONE);
		} else if (bills.size() == 1) {
			holder.wrapper1.setVisibility(View.VISIBLE);
			holder.wrapper2.setVisibility(View.GONE);
			holder.wrapper3.setVisibility(View.GONE);
			holder.title1Text.setText(bills.get(0).getName());
			holder.value1Text.setText(bills.get(0).getValue());
			// Type 1 is drawn in the money-in color; any other type is drawn in the money-out
			// color.
			if (bills.get(0).getType() == 1) {
				holder.value1Text.setTextColor(context.getResources().getColor(R.color.money_in_color));
			} else {
				holder.value1Text.setTextColor(context.getResources().getColor(R.color.money_out_color));
			}
		} else if (bills.size() == 2) {
			holder.wrapper1.setVisibility(View.VISIBLE);
			holder.wrapper2.setVisibility(View.VISIBLE);
			holder.wrapper3.setVisibility(View.GONE);
			holder.title1Text.setText(bills.get(0).getName());
			holder.value1Text.setText(bills.get(0).getValue());
			holder.title2Text.setText(bills.get(1).getName());
			holder.value2Text.setText(bills.get(1).getValue());
			if (bills.get(0).getType() == 1) {
				holder.value1Text.setTextColor(context.getResources().getColor(R.color.money_in_color));
			} else {
				holder.value1Text.setTextColor(context.getResources().getColor(R.color.money_out_color));
			}
			if (bills.get(1).getType() == 1) {
				holder.value2Text.setTextColor(context.getResources().getColor(R.color.money_in_color));
			} else {
				holder.value2Text.setTextColor(context.getResources().getColor(R.color.money_out_color));
			}
		} else if (bills.size() == 3) {
			holder.wrapper1.setVisibility(View.VISIBLE);
			holder.wrapper2.setVisibility(View.VISIBLE);
			holder.wrapper3.setVisibility(View.VISIBLE);
			holder.title1Text.setText(bills.get(0).getName());
			holder.value1Text.setText(bills.get(0).getValue());
			holder.title2Text.setText(bills.get(1).getName());
			holder.value2Text.setText(bills.get(1).getValue());
			holder.title3Text.setText(bills.get(2).getName());
			holder.value3Text.setText(bills.get(2).getValue());
			if (bills.get(0).getType() == 1) {
				holder.value1Text.setTextColor(context.getResources().getColor(R.color.money_in_color));
			} else {
				holder.value1Text.setTextColor(context.getResources().getColor(R.color.money_out_color));
			}
			if (bills.get(1).getType() == 1) {
				holder.value2Text.setTextColor(context.getResources().getColor(R.color.money_in_color));
			} else {
				holder.value2Text.setTextColor(context.getResources().getColor(R.color.money_out_color));
			}
			if (bills.get(2).getType() == 1) {
				holder.value3Text.setTextColor(context.getResources().getColor(R.color.money_in_color));
			} else {
				holder.value3Text.setTextColor(context.getResources().getColor(R.color.money_out_color));
			}
		} else {
			// With more than three bills, nothing is hidden or filled in, so the bill lines keep
			// whatever the reused row last showed, and only an error is logged.
			LogUtils.e(this, "sever return error data");
		}
		// Asks for a new layout pass, since the number of visible bill lines may have changed the
		// row's height.
		convertView.requestLayout();
		return convertView;
	}
	
	/**
	 * Returns the text before the first hyphen; for example, A from A-B.
	 */
	public String parseYear(String date) {
		return date.split("-")[0];
	}
	
	/**
	 * Returns the text between the first and second hyphens; for example, B from A-B-C.
	 */
	public String parseMonth(String date) {
		return date.split("-")[1];
	}

	private static class MonthlyBillHolder {
		View dateWrapper;
		TextView yearText;
		TextView monthText;

		View wrapper1;
		View wrapper2;
		View wrapper3;
		TextView title1Text;
		TextView title2Text;
		TextView title3Text;
		TextView value1Text;
		TextView value2Text;
		TextView value3Text;
	}

}
