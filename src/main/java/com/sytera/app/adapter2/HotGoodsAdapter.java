/*
 * Feeds hot goods items to a GridView, one JifenHotGoodsView per cell, reusing convertView when
 * the grid offers one. getCount is zero when data or its item list is null or empty. In that case
 * the grid does not call getView, so no positions are requested.
 */
package com.sytera.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytera.app.model.JFNormalItem;
import com.sytera.app.model.JifenHotGoods;
import com.sytera.app.utils.ListUtils;
import com.sytera.app.v.JifenHotGoodsView;

public class HotGoodsAdapter extends BaseAdapter {

    private final Context context;
    private JifenHotGoods data;

    public HotGoodsAdapter(Context context, JifenHotGoods data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null || ListUtils.isEmpty(data.getItems()) ? 0 : data.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check here; callers must stay below getCount.
        return data.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // Cells are built in code, not inflated, and each item is cast to JFNormalItem before
            // binding.
            view = new JifenHotGoodsView(context);
        }

        ((JifenHotGoodsView) view).setData((JFNormalItem) data.getItems().get(position));
        return view;
    }
}
