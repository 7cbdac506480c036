package com.sytera.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytera.app.model.JifenMallData;
import com.sytera.app.utils.ListUtils;
import com.sytera.app.utils.LogUtils;

/**
 * The mall list has at most six rows in a fixed order: banner, limited, picked, around, coupon,
 * then hot. Each row's position is also its view type, except that when the main rows are
 * absent the hot row alone sits at position 0.
 */
public class MallAdapter extends BaseAdapter {

    private Context context;
    private JifenMallData data;
    private HomeViewFactory viewFactory;

    public static final int TYPE_BANNER = 0;
    public static final int TYPE_LIMITED = 1;
    public static final int TYPE_PICKED = 2;
    public static final int TYPE_AROUND = 3;
    public static final int TYPE_COUPON = 4;
    public static final int TYPE_HOT = 5;

    public MallAdapter(Context context) {
        this.context = context;
        viewFactory = new HomeViewFactory(this.context);
    }

    public void setData(JifenMallData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of TYPE_ constants, so that ListView keeps a separate pool of
        // recycled views for each type.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Without main data the only row is the hot row.
        if (data != null && data.getJiFenMainData() == null) {
            return TYPE_HOT;
        }
        // Positions past TYPE_HOT map to TYPE_HOT. Since getCount never exceeds 6, this only
        // happens at position 5.
        return position >= TYPE_HOT ? TYPE_HOT : position;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (data != null) {
            // All five main rows come from JiFenMainData, so they appear together or not at all.
            if (data.getJiFenMainData() != null) { // we now have 5 types of view in main views
                count += 5;
            }
            // The hot row is added only when the hot goods have at least one item.
            if (data.getHotGoods() != null && !ListUtils.isEmpty(data.getHotGoods().getItems())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {

        // we will always have 6 types of view, and getItemViewType maps position to view type index
        int type = getItemViewType(position);
        switch (type) {

            case TYPE_BANNER:
                return viewFactory.bannerView(oldView, data.getJiFenMainData().getBanner());

            case TYPE_LIMITED:
                return viewFactory.limitedView(oldView, data.getJiFenMainData().getLimitedGoods());

            case TYPE_PICKED:
                return viewFactory.pickedView(oldView, data.getJiFenMainData().getPickedGoods());

            case TYPE_AROUND:
                return viewFactory.aroundView(oldView, data.getJiFenMainData().getAroundXiaoLans());

            case TYPE_COUPON:
                return viewFactory.couponView(oldView, data.getJiFenMainData().getCoupons());

            case TYPE_HOT:
                return viewFactory.hotView(oldView, data.getHotGoods());

            default:
                LogUtils.e(this, "error type :" + type);
                return null;

        }
    }
}
