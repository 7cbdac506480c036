package com.sytera.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.m.CalendarDayInfo;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.RateUtils;

import java.util.List;

/**
 * The orders of one calendar day: project, rate, invested amount and repayment progress. A null
 * list counts as zero rows.
 */
public class CalendarOrderAdapter extends BaseAdapter {

    private Context context;
    private List<CalendarDayInfo.OrderItem> orders;

    public CalendarOrderAdapter(Context context, List<CalendarDayInfo.OrderItem> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Swaps the list; the caller calls notifyDataSetChanged.
     */
    public void setData(List<CalendarDayInfo.OrderItem> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_order_item, parent, false);
        }
        CalendarDayInfo.OrderItem item = orders.get(position);
        ((TextView) convertView.findViewById(R.id.calendar_order_item_name)).setText(item.getProjectName());
        ((TextView) convertView.findViewById(R.id.calendar_order_item_rate)).setText(RateUtils.formatRate(item.getProjectTotalRate()));
        ((TextView) convertView.findViewById(R.id.calendar_order_item_amount)).setText(MoneyUtils.formatMoney(item.getInvestAmount()));
        ((TextView) convertView.findViewById(R.id.calendar_order_item_status)).setText(item.isInvest()
                ? item.getProjectStatusText() : item.getProjectRepayStatus());
        return convertView;
    }
}
