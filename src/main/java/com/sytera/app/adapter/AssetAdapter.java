package com.sytera.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.m.AssetInfo;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.v.AssetView;

/**
 * Row 0 is the ring chart, row 1 the heading of the list, and each further row one AssetItem.
 */
public class AssetAdapter extends BaseAdapter {

    private Context context;
    private AssetInfo assetInfo;

    public AssetAdapter(Context context, AssetInfo assetInfo) {
        this.context = context;
        this.assetInfo = assetInfo;
    }

    public void setData(AssetInfo assetInfo) {
        this.assetInfo = assetInfo;
    }

    @Override
    public int getCount() {
        return 2 + (assetInfo.getDetail() == null ? 0 : assetInfo.getDetail().size());
    }

    @Override
    public Object getItem(int position) {
        return position <= 1 ? assetInfo : assetInfo.getDetail().get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return Math.min(position, 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            AssetView chart = convertView == null ? new AssetView(context) : (AssetView) convertView;
            chart.setData(assetInfo);
            return chart;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    position == 1 ? R.layout.layout_asset_heading : R.layout.layout_asset_item, parent, false);
        }
        if (position > 1) {
            AssetInfo.AssetItem item = (AssetInfo.AssetItem) getItem(position);
            convertView.findViewById(R.id.asset_item_color).setBackgroundColor(Color.parseColor(item.getColor()));
            ((TextView) convertView.findViewById(R.id.asset_item_name)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.asset_item_amount)).setText(MoneyUtils.formatMoney(item.getAmount()));
        }
        return convertView;
    }
}
