/*
 * Shows the user's asset summary in a pull-to-refresh list and opens another screen when a row is
 * tapped. Every resume and every pull-down sends one asset-info request through addRequest, and
 * the request's AssetInfoCallback is given this fragment. assetInfo holds the asset data and
 * updateViews passes it to the adapter. A tap on a row after position 1 is routed by that row's
 * action code to one of three screens.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.adapter.AssetAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.AssetInfo;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.AvaiableMoneyActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.UserOrderActivity;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class AssetFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    public static AssetFragment newInstance() {
        AssetFragment f = new AssetFragment();
        return f;
    }

    /**
     * Package-visible and only read in this class. It stays null until asset data is stored, and
     * while it is null onResume shows the loading view with force true.
     */
    AssetInfo assetInfo;
    PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private AssetAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_asset, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshListView = (PullToRefreshListView) findContentView(R.id.asset_pulltorefresh);
        // Scroll-load and pull-up loading are both off, so only pull-down refresh reaches this
        // listener and onPullUpToRefresh can stay empty.
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);
        // A cache color hint of 0 is transparent, so the list draws no solid background while it
        // scrolls.
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(this, "onResume");
        // The loading view is forced only while no asset data has arrived yet. Later resumes pass
        // false and still refetch.
        showLoading(assetInfo == null);
        getData();
    }

    /**
     * Does nothing while assetInfo is null. The first call creates the adapter and attaches it to
     * the list. Later calls reuse that adapter with setData and notifyDataSetChanged.
     */
    final void updateViews() {
        if (assetInfo != null) {
            if (adapter == null) {
                adapter = new AssetAdapter(activity, assetInfo);
                listView.setAdapter(adapter);
            } else {
                adapter.setData(assetInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getData() {
        addRequest(RequestFactory.createAssetInfoRequest(new AssetInfoCallback(this, this)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // Taps on positions 0 and 1 never navigate, whatever item those rows hold.
        if (position <= 1) {
            return;
        }

        final Object o = parent.getItemAtPosition(position);
        // Taps on rows whose item is not an AssetInfo.AssetItem are ignored.
        if (o == null || !(o instanceof AssetInfo.AssetItem)) {
            return;
        }
        final AssetInfo.AssetItem assetInfo = (AssetInfo.AssetItem) o;
        // Action 1 opens the available-money screen. Action 2 goes home to the
        // MainActivity.TAB_LINGQIAN tab through UiHelper.gotoHomeClearTop. Action 3 opens the
        // order screen and also records a tracking event. Any other action code does nothing.
        switch (assetInfo.getAction()) {
            case 1:
                startActivity(new Intent(activity, AvaiableMoneyActivity.class));
                break;
            case 2:
                UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_LINGQIAN);
                break;
            case 3:
                startActivity(new Intent(activity, UserOrderActivity.class));
                EventTracker.onTotalAssetsDingQiClicked(activity);
                break;
        }
    }
}
