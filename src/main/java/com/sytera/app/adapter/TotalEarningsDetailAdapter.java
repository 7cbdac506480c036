/*
 * Shows the rows of an earnings detail table in two or three columns. setData stores the table and
 * picks the column mode from the header size, and getView then reads each row's cells by index.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.TotalEarningsDetailData;

public class TotalEarningsDetailAdapter extends BaseAdapter {
    private TotalEarningsDetailData detail;
    private Context context;

    /**
     * True when the header has exactly two entries. It keeps its previous value, initially true,
     * when the header is null.
     */
    private boolean twoColumnHeader = true;

    public TotalEarningsDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Expects non-null data. The column mode is derived before the refresh so that every row is
     * bound in the same mode.
     */
    public void setData(TotalEarningsDetailData data) {
        this.detail = data;
        if (this.detail.getHeader() != null) {
            twoColumnHeader = this.detail.getHeader().size() == 2;
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Zero rows until setData has been called.
        return detail == null ? 0 : detail.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return detail.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.total_earnings_sub_page_item, null);
            DetailViewHolder holder = new DetailViewHolder();
            holder.column1 = (TextView) convertView.findViewById(R.id.item1);
            holder.column2 = (TextView) convertView.findViewById(R.id.item2);
            holder.column3 = (TextView) convertView.findViewById(R.id.item3);
            convertView.setTag(holder);
        }
        DetailViewHolder tag = (DetailViewHolder) convertView.getTag();
        tag.column1.setText(detail.getItems().get(position).get(0));

        // Two-column mode hides the middle column and puts cell 1 in the right column, so each row
        // needs at least two cells. Three-column mode needs at least three cells. Visibility is
        // set in both branches because rows are recycled.
        if (twoColumnHeader) {
            tag.column2.setVisibility(View.GONE);
            tag.column3.setText(detail.getItems().get(position).get(1));
        } else {
            tag.column2.setVisibility(View.VISIBLE);
            tag.column2.setText(detail.getItems().get(position).get(1));
            tag.column3.setText(detail.getItems().get(position).get(2));
        }

        return convertView;
    }

    private static class DetailViewHolder {
        private TextView column1;
        private TextView column2;
        private TextView column3;
    }
}
