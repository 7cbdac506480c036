/*
 * Binds transaction records to list rows showing time, type text, resulting balance and signed
 * amount. Data arrives through a constructor, through setData, which swaps the held list
 * reference, or through addAll, which appends to the held list and so also changes the list object
 * a caller passed in earlier. Rows reuse a view holder kept in the row's tag.
 */
package com.sytera.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.TradeInfo;
import com.sytera.app.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class TradeListAdapter extends BaseAdapter {

    private Context context;
    private List<TradeInfo> trades;
    private TradeViewHolder holder;

    public TradeListAdapter(Context context, List<TradeInfo> trades) {
        this.context = context;
        this.trades = trades;
    }

    public TradeListAdapter(Context context) {
        // Starts with an empty list, so getCount works before any data arrives.
        this(context, new ArrayList<TradeInfo>());
    }

    /**
     * Replaces the held list and refreshes.
     */
    public void setData(List<TradeInfo> trades) {
        this.trades = trades;
        notifyDataSetChanged();
    }

    public void addAll(List<TradeInfo> trades) {
        // Does nothing when either list is null, leaving the view unchanged without a refresh.
        if(this.trades == null || trades == null) return;
        this.trades.addAll(trades);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_trade_list_item, null);
            holder = new TradeViewHolder(convertView);
        } else {
            holder = (TradeViewHolder) convertView.getTag();
        }

        TradeInfo trade = (TradeInfo) getItem(position);
        // Replacing spaces with newlines splits a "date time" string over two lines.
        holder.time.setText(trade.getTime().replace(" ", "\n"));
        holder.type.setText(trade.getTypeText());
        holder.balance.setText(MoneyUtils.formatMoney(trade.getBalance()));
        double amount = trade.getAmount();
        // Zero counts as income and gets a plus sign. The sign is written by hand and the
        // magnitude is formatted separately, so -12.5 becomes "-" followed by formatMoney(12.5),
        // shown in the outgoing color.
        if(amount >= 0) {
            holder.change.setTextColor(context.getResources().getColor(R.color.text_color_trade_in));
            holder.change.setText("+" + MoneyUtils.formatMoney(Math.abs(amount)));
        } else {
            holder.change.setTextColor(context.getResources().getColor(R.color.text_color_trade_out));
            holder.change.setText("-" + MoneyUtils.formatMoney(Math.abs(amount)));
        }

        return convertView;
    }

    /**
     * Looks up the four text views once and stores itself in the row's tag for reuse.
     */
    private class TradeViewHolder {

        TextView time;
        TextView change;
        TextView type;
        TextView balance;

        public TradeViewHolder(View convertView) {
            time = (TextView) convertView.findViewById(R.id.trade_list_item_time);
            change = (TextView) convertView.findViewById(R.id.trade_list_item_change);
            type = (TextView) convertView.findViewById(R.id.trade_list_item_type);
            balance = (TextView) convertView.findViewById(R.id.trade_list_item_balance);
            convertView.setTag(this);
        }

    }
}
