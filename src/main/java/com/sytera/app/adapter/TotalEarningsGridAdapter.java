/*
 * Renders the cells of one earnings section as a grid, each cell with a title and a value. Cells
 * with a positive action code become clickable and open the sub-screen through
 * GridItemClickListener. That listener reads this adapter's package-private context, items and
 * section fields.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.TotalEarngingsData;

import java.util.List;

public class TotalEarningsGridAdapter extends BaseAdapter {
    List<TotalEarngingsData.Item.InnerItem> items;
    Context context;
    String section;
    public TotalEarningsGridAdapter(Context context, List<TotalEarngingsData.Item.InnerItem> items, String section) {
        this.items = items;
        this.context = context;
        this.section = section;
    }

    @Override
    public int getCount() {
        // A null list means an empty grid.
        return items == null ? 0 : items.size();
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
            convertView = View.inflate(context, R.layout.layout_total_earings_grid_item, null);
            GridViewHolder holder = new GridViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.value = (TextView) convertView.findViewById(R.id.value_tv);
            holder.arrow = convertView.findViewById(R.id.arrow_right);
            convertView.setTag(holder);
        }
        GridViewHolder tag = (GridViewHolder) convertView.getTag();
        tag.title.setText(items.get(position).getTitle());
        tag.value.setText(items.get(position).getContent());

        // Both branches set the enabled flag, arrow visibility, background and click listener,
        // because a recycled cell may still carry the settings of a cell with a different action.
        // For example, action 3 gets the selector background and a listener for this position,
        // while action 0 or a negative value gets a white background and no listener.
        if (items.get(position).getAction() > 0) {
            convertView.setEnabled(true);
            tag.arrow.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.theme_selector);
            convertView.setOnClickListener(new GridItemClickListener(this, position));
        } else {
            convertView.setEnabled(false);
            convertView.setOnClickListener(null);
            convertView.setBackgroundColor(Color.WHITE);
            tag.arrow.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class GridViewHolder {
        public TextView title;
        public TextView value;
        public View arrow;
    }


}
