/*
 * Lists pending withdrawals with a time, an amount and a button in each row. Pressing a row's
 * button reports that row's id to the SubmitListener given at construction, and the adapter does
 * nothing else on the click.
 */
package com.sytera.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.WithdrawProcessingInfo;
import com.sytera.app.utils.MoneyUtils;

import java.util.List;

public class WithdrawProcessingAdapter extends BaseAdapter {

    private Context context;
    private List<WithdrawProcessingInfo.Item> items;
    private WithdrawItemViewHolder holder;
    /**
     * Must be non-null by the time any row button is pressed.
     */
    SubmitListener listener;

    /**
     * Callback for the per-row button, given the id of the item the row currently shows.
     */
    public static interface SubmitListener {
        public void onItemSubmitClick(String id);
    }
    
    public WithdrawProcessingAdapter(Context context, List<WithdrawProcessingInfo.Item> items, SubmitListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list, but getCount then reports zero rows.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_withdraw_processing_list_item, null);
            holder = new WithdrawItemViewHolder(convertView);
        } else {
            holder = (WithdrawItemViewHolder) convertView.getTag();
        }

        WithdrawProcessingInfo.Item item = (WithdrawProcessingInfo.Item) getItem(position);

        if(item.getTime() != null) {
            // Spaces become newlines so that date and time sit on two lines. A null time leaves
            // the text view untouched.
            holder.time.setText(item.getTime().replace(" ", "\n"));
        }
        
        holder.amount.setText(MoneyUtils.formatMoney(item.getAmount()));

        // The id is captured in a final local and a new listener is attached on every bind, so a
        // recycled button reports the row it shows now rather than the row it showed first.
        final String id = item.getId();
        holder.button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                listener.onItemSubmitClick(id);
            }
        });

        return convertView;
    }

    private class WithdrawItemViewHolder {
        
        TextView time;
        TextView amount;
        Button button;

        public WithdrawItemViewHolder(View convertView) {
            time = (TextView) convertView.findViewById(R.id.simple_item_tv_0);
            amount = (TextView) convertView.findViewById(R.id.simple_item_tv_1);
            // The button is looked up from an id named like the text views, and its click handling
            // is wired in getView.
            button = (Button) convertView.findViewById(R.id.simple_item_tv_2);
            convertView.setTag(this);
        }

    }
}
