/*
 * List adapter that turns a list of coupons into rows. It inflates the coupon item layout and
 * hands each coupon to that row's JifenCouponView. setData only swaps the list reference, so the
 * list refreshes only after the caller calls notifyDataSetChanged.
 */
package com.sytera.app.v;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytera.app.R;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.utils.ListUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private List<JiFenMainData.Coupons> coupons;

    /**
     * Replaces the reference without notifying any observer.
     */
    public void setData(List<JiFenMainData.Coupons> coupons) {
        this.coupons = coupons;
    }

    Context context;

    public CouponAdapter(Context context, List<JiFenMainData.Coupons> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // When ListUtils.isEmpty reports the list empty, zero rows are reported, so getView and
        // getItem are never asked for a row.
        return ListUtils.isEmpty(coupons) ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is given; the cast below relies on the layout's root
        // being a JifenCouponView.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout_ attributes from XML get no
            // parent params to apply to.
            convertView = LayoutInflater.from(context).inflate(R.layout.jifen_mall_coupon_item, null);
        }
        JifenCouponView couponView = (JifenCouponView) convertView;
        JiFenMainData.Coupons coupon = coupons.get(position);
        couponView.setData(coupon);

        return couponView;
    }
}
