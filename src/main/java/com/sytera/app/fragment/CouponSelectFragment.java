/*
 * Lets the user pick a coupon for one project, or choose none, and returns that choice to the host
 * activity as a result. The project id and any previously chosen coupon arrive as arguments.
 * getData shows the loading view and requests the coupons usable for that project, and the
 * response goes to a CouponLanrenBuyCallback given this fragment. updateViews merges the received
 * coupons, sorts them with CouponAmountComparator and shows them. Every exit goes through
 * setSelectResult.
 */
package com.sytera.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.CouponListAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.CouponLanrenBuyListInfo;
import com.sytera.app.model.CouponInfo;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

import java.util.Collections;
import java.util.List;

public class CouponSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    public static final String KEY_PROJECT_ID = "com.sytera.app.key.PROJECT_ID";
    public static final String KEY_COUPON = "com.sytera.app.key.COUPON";

    CouponLanrenBuyListInfo lanrenBuyListInfo;
    private TextView emptyView2;
    private List<CouponInfo> coupons;
    private ListView listView;
    private CouponListAdapter adapter;

    private String projectId;
    /**
     * May be null. The adapter then gets an empty id and type 0, so no row is marked as already
     * chosen.
     */
    private CouponInfo selectedCoupon;

    public static CouponSelectFragment newInstance(String projectId, CouponInfo coupon) {
        CouponSelectFragment fragment = new CouponSelectFragment();

        Bundle args = new Bundle();
        args.putString(KEY_PROJECT_ID, projectId);
        args.putSerializable(KEY_COUPON, coupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
        super.parseArguments(args);
        projectId = args.getString(KEY_PROJECT_ID);
        selectedCoupon = (CouponInfo) args.getSerializable(KEY_COUPON);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_coupon_select, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView2 = (TextView) findContentView(R.id.coupon_select_tv_no_available);
        listView = (ListView) findContentView(R.id.coupon_select_lv);
        listView.setOnItemClickListener(this);
        getData();
    }

    final void updateViews() {
        // With no response data, the empty state is shown instead of the list.
        if (null == lanrenBuyListInfo) {
            showEmpty();
        } else {
            emptyView2.setVisibility(View.GONE);
            // The first response's list is used as it is. Later responses add only coupons not
            // already present, compared with equals, so repeated loads cause no duplicates.
            if (coupons == null) {
                coupons = lanrenBuyListInfo.getData();
            } else {
                for (CouponInfo coupon : lanrenBuyListInfo.getData()) {
                    if (!coupons.contains(coupon)) {
                        coupons.add(coupon);
                    }
                }
            }
            // The list is re-sorted after every merge, so coupons added later still land in
            // comparator order.
            Collections.sort(coupons, new CouponAmountComparator(this));
            if (adapter == null) {
                // The adapter is built once, marking the coupon chosen earlier by its id and type.
                adapter = new CouponListAdapter(activity, coupons, null != selectedCoupon ? selectedCoupon.getId() : "", null != selectedCoupon ? selectedCoupon.getType() : 0);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The adapter is set on the list on every update, including when it is reused.
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        ActionBarItem closeItem = new ActionBarItem("close", getResources().getDrawable(R.drawable.ab_ic_close));
        actionBar.setLeftItem(closeItem);
        ActionBarItem unselectItem = new ActionBarItem("不使用", null);
        actionBar.setRightItem(unselectItem);
    }

    @Override
    public boolean onLeftItemSelected(View v) {
        // The close item cancels with no coupon.
        setSelectResult(null, Activity.RESULT_CANCELED);
        return true;
    }

    @Override
    public boolean onRightItemSelected(View v) {
        // The right-hand text item returns RESULT_OK with no coupon, which is different from
        // cancelling.
        setSelectResult(null, Activity.RESULT_OK);
        return true;
    }


    private void getData() {
        showLoading(true);
        addRequest(RequestFactory.createCouponListForLanrenRequest(projectId, new CouponLanrenBuyCallback(this, this)));
    }

    /**
     * A coupon extra is added only when a coupon is given. The result is set, the activity
     * finishes, and a fade-in and slide-down transition is played.
     */
    public void setSelectResult(CouponInfo coupon, int result) {
        android.content.Intent data = new android.content.Intent();
        if (null != coupon) {
            data.putExtra("com.sytera.app.key.SELECTED_COUPON", coupon);
        }
        activity.setResult(result, data);

        activity.finish();
        activity.overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_down);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the tapped row's coupon with RESULT_OK.
        CouponInfo coupon = (CouponInfo) parent.getItemAtPosition(position);
        setSelectResult(coupon, Activity.RESULT_OK);
    }
}
