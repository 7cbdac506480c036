package com.sytera.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.CouponInfo;
import com.sytera.app.utils.MoneyUtils;
import com.sytera.app.utils.RateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon rows: value (an amount for type 1, an added rate for type 2), name and minimum buy. The
 * coupon matching the selected id and type is marked. A null list counts as zero rows.
 */
public class CouponListAdapter extends BaseAdapter {

    private Context context;
    private List<CouponInfo> coupons;
    private String selectedId;
    private int selectedType;

    public CouponListAdapter(Context context, List<CouponInfo> coupons) {
        this(context, coupons, "", 0);
    }

    public CouponListAdapter(Context context, List<CouponInfo> coupons, String selectedId, int selectedType) {
        this.context = context;
        this.coupons = coupons;
        this.selectedId = selectedId;
        this.selectedType = selectedType;
    }

    public void setData(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    public void appendData(List<CouponInfo> more) {
        if (coupons == null) {
            coupons = new ArrayList<CouponInfo>();
        }
        if (more != null) {
            coupons.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_list_item, parent, false);
        }
        CouponInfo coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.coupon_list_item_amount)).setText(coupon.getType() == 2
                ? RateUtils.formatAddedRate(coupon.getRate()) : MoneyUtils.formatUnitMoney(coupon.getAmount()));
        ((TextView) convertView.findViewById(R.id.coupon_list_item_name)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.coupon_list_item_hint)).setText("满" + MoneyUtils.formatUnitMoney(coupon.getMinBuyAmount()) + "可用");
        TextView statusView = (TextView) convertView.findViewById(R.id.coupon_list_item_status);
        boolean selected = coupon.getType() == selectedType && TextUtils.equals(coupon.getId(), selectedId);
        statusView.setText("已选");
        statusView.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
