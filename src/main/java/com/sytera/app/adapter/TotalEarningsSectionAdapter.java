/*
 * Lists earnings sections, each row showing a section title above a nested GridView. getView
 * builds a TotalEarningsGridAdapter from the row's items and section name, so the grid cells can
 * launch the sub-screen with that section as its title. setData swaps the whole data object and
 * refreshes.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.TotalEarngingsData;

public class TotalEarningsSectionAdapter extends BaseAdapter {
    TotalEarngingsData data;
    Context context;

    public TotalEarningsSectionAdapter(Context context) {
        this.context = context;
    }

    public void setData(TotalEarngingsData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows when no data has been set or when its section list is null.
        return data == null || data.getData() == null ? 0 : data.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_total_earnings_item, null);
            SectionViewHolder holder = new SectionViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.grid = (GridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        }

        SectionViewHolder tag = (SectionViewHolder) convertView.getTag();
        String section = data.getData().get(position).getSection();
        tag.title.setText(section);
        // A fresh grid adapter is made on every bind, replacing whatever a recycled row's grid
        // showed before.
        TotalEarningsGridAdapter adapter = new TotalEarningsGridAdapter(context, data.getData().get(position).getItems(), section);
        tag.grid.setAdapter(adapter);

        return convertView;
    }

    private static class SectionViewHolder {
        public TextView title;
        public GridView grid;
    }
}
