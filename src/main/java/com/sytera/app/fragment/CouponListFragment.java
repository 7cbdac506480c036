/*
 * Shows the user's coupons of one type in a paged pull-to-refresh list. The type comes from the
 * KEY_TYPE argument, and getData requests one page of that type with a CouponListCallback2 that is
 * told whether to replace or append. updateViews replaces the adapter's content with couponData,
 * and appendCoupons adds only its newest items. Both act only for a logged-in user and both post a
 * LoadMoreRunnable afterwards. Pull-down restarts from page 1, and pull-up asks for more only
 * while the adapter holds fewer coupons than the server total.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.adapter.CouponListAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.CouponListData;
import com.sytera.app.ui.TiyanjinActivity;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class CouponListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String KEY_TYPE = "com.sytera.app.key.TYPE";
    private static final String TAG = "CouponListFragment";
    PullToRefreshListView couponListView;
    ListView listView;
    CouponListData couponData;
    private CouponListAdapter adapter;
    int page = 1;
    /**
     * The coupon type sent with every request. A value of 3 makes row taps open the trial-money
     * screen.
     */
    private int couponType;

    public static CouponListFragment getInstance(int type) {
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt(CouponListFragment.KEY_TYPE, type);
        couponListFragment.setArguments(args);
        return couponListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            // If arguments exist but lack the key, the type is 1. If there are no arguments at
            // all, it stays 0.
            couponType = args.getInt(CouponListFragment.KEY_TYPE, 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_coupon_list, container, false);
        couponListView = (PullToRefreshListView) contentView.findViewById(R.id.coupon_list_ptrf);
        listView = couponListView.getRefreshableView();

        couponListView.setPullRefreshEnabled(true);
        couponListView.setScrollLoadEnabled(true);
        couponListView.setOnRefreshListener(this);
        // The list starts out assuming there are more pages. updateViews and onPullUpToRefresh
        // turn paging off later.
        couponListView.setHasMoreData(true);

        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);

        // The adapter starts with no data. updateViews and appendCoupons fill it later.
        adapter = new CouponListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume forces the loading view. Later resumes call startLoading instead, and
        // every resume refetches page 1.
        if (couponData == null) {
            showLoading(true);
        } else {
            startLoading();
        }
        getData(false);
    }

    @Override
    protected void reloadData() {
        getData(false);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    final void updateViews() {
        // Nothing is shown unless the user is logged in. Missing data or a total of 0 stops paging,
        // and a total of 0 also clears the adapter.
        if (UserSession.isLogin(getActivity())) {
            if (null == couponData || couponData.getTotal() == 0) {
                couponListView.setHasMoreData(false);
                if (null != couponData) {
                    adapter.setData(null);
                    adapter.notifyDataSetChanged();
                }
            } else {
                couponListView.setHasMoreData(true);
                adapter.setData(couponData.getItems());
                adapter.notifyDataSetChanged();
                checkLoadMore();
            }
        }
    }

    /**
     * Returns early unless the list, coupon data and adapter all exist.
     */
    private void checkLoadMore() {
        if (null == listView || null == couponData || null == adapter) {
            return;
        }
        // Posting to the list view runs LoadMoreRunnable on the UI thread after the current work,
        // once the adapter change has been handed to the list.
        Runnable r = new LoadMoreRunnable(this);
        listView.post(r);
    }

    final void appendCoupons() {
        // Appends only the latest couponData items, under the same login and non-zero total checks
        // as updateViews.
        if (UserSession.isLogin(getActivity()) && couponData != null && couponData.getTotal() != 0) {
            adapter.appendData(couponData.getItems());
            checkLoadMore();
        }
    }

    /**
     * The page is never advanced here. An append request sends the current page value, and a
     * non-append request first resets it to 1.
     */
    final void getData(boolean isAppend) {
        if (!isAppend) {
            page = 1;
        }
        // isAppend is passed to the callback, which decides whether the result replaces the list
        // or is added to it.
        addRequest(RequestFactory.createCouponListByTypeRequest(couponType, page, new CouponListCallback2(this, this, isAppend)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A trial-money coupon opens the user's trial money, new, used and expired.
        if (couponType == 3) {
            startActivity(new Intent(activity, TiyanjinActivity.class));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        couponListView.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d(TAG, "up refresh");
        if (couponData == null || adapter == null) {
            return;
        }

        // For example, a total of 30 with 30 rows in the adapter stops paging, while 30 with 20
        // rows requests more.
        if (couponData.getTotal() <= adapter.getCount()) {
            couponListView.setHasMoreData(false);
        } else {
            getData(true);
        }
    }
}
