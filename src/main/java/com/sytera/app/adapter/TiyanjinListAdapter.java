/*
 * Binds a list of coupon entries to rows of layout_coupon_list_item, showing a status label, day
 * count, title, formatted amount and validity end time. Callers replace the rows with setData or
 * extend them with appendData, and both then refresh the list view. Row views are recycled through
 * a view holder kept in each row's tag.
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
import com.sytera.app.model.TiyanjinListData;
import com.sytera.app.utils.MoneyUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class TiyanjinListAdapter extends BaseAdapter {

    private Context context;
    private List<TiyanjinListData.Item> items;
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    private CouponViewHolder holder;

    public TiyanjinListAdapter(Context context, List<TiyanjinListData.Item> items) {
        this.context = context;
        this.items = items;
    }

    public TiyanjinListAdapter(Context context, List<TiyanjinListData.Item> items, int type) {
        this.context = context;
        this.items = items;
    }

    /**
     * When no list is held yet, the given list itself is adopted. Otherwise its contents are
     * copied into the held list after clearing it, so the caller's list and the adapter's stay
     * separate objects.
     */
    public void setData(List<TiyanjinListData.Item> items) {
        if(this.items == null) {
            this.items = items;
        } else {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, so a list must already be held, from a constructor or from
     * setData.
     */
    public void appendData(List<TiyanjinListData.Item> items) {
        for(TiyanjinListData.Item i : items) {
            this.items.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing before data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_list_item, null, false);
            // The holder constructor stores itself in the row's tag, and the recycled-view branch
            // below reads it back from there.
            holder = new CouponViewHolder(convertView);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        TiyanjinListData.Item item = (TiyanjinListData.Item) getItem(position);

        if(item != null) {
            // only unused coupons (status 0) are clickable
            boolean enabled = false;
            // Each handled status sets both the label text and its visibility, because a recycled
            // row may still show the label of an earlier coupon. Status 0 hides the label and is
            // the only case that enables the row.
            switch (item.getStatus()) {
                case 0:
                    enabled = true;
                    holder.status.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.status.setText("已使用");
                    holder.status.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.status.setText("已过期");
                    holder.status.setVisibility(View.VISIBLE);
                    break;
            }

            convertView.setEnabled(enabled);
            // Appends a fixed suffix to the day count, so 7 becomes "7天".
            holder.hint.setText(item.getDays() + "天");
            holder.name.setText(item.getTitle());
            holder.amount.setText(MoneyUtils.formatPlainMoney(item.getAmount()));
            // The coupon_valid string resource is used as a format pattern, with the end time as
            // its argument.
            holder.validity.setText(String.format(context.getResources().getString(R.string.coupon_valid), item.getValidEndTime()));
        }

        return convertView;
    }

    /**
     * Caches the five text views of one row, so getView does not search the view tree on every
     * bind.
     */
    private class CouponViewHolder {
        TextView status;
        TextView name;
        TextView amount;
        TextView hint;
        TextView validity;

        public CouponViewHolder(View convertView) {
            status = (TextView) convertView.findViewById(R.id.coupon_list_item_status);
            name = (TextView) convertView.findViewById(R.id.coupon_list_item_name);
            amount = (TextView) convertView.findViewById(R.id.coupon_list_item_amount);
            hint = (TextView) convertView.findViewById(R.id.coupon_list_item_hint);
            validity = (TextView) convertView.findViewById(R.id.coupon_list_item_valid);
            convertView.setTag(this);
        }
    }
}
