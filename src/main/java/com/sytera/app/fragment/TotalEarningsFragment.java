/*
 * Shows one unpaged earnings list in a pull-to-refresh view through a section adapter.
 * onViewCreated binds the views, shows loading while earningsData is null, and sends the request
 * with a TotalEarningsCallback bound to this fragment. Pulling down sends the same request again,
 * and pulling up does nothing.
 */
package com.sytera.app.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.adapter.TotalEarningsSectionAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.TotalEarngingsData;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class TotalEarningsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    PullToRefreshListView refreshView;
    private ListView listView;
    TotalEarningsSectionAdapter adapter;
    /**
     * Read here only to decide, when the view is created, whether the loading state is shown.
     */
    TotalEarngingsData earningsData;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_total_earnings,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        showLoading(earningsData == null);

        getData();
    }

    private void initViews() {
        refreshView = (PullToRefreshListView) findContentView(R.id.total_earnings_pulltorefresh);
        // With both load modes off, the only gesture left is pull-down refresh.
        refreshView.setScrollLoadEnabled(false);
        refreshView.setPullLoadEnabled(false);
        refreshView.setOnRefreshListener(this);
        adapter = new TotalEarningsSectionAdapter(activity);
        listView = refreshView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.theme_color_divider_light)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        listView.setAdapter(adapter);
    }

    private void getData() {
        addRequest(RequestFactory.createTotalEarningsRequest(new TotalEarningsCallback(this,this)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list has no further pages, so a pull-up does nothing.
        return;
    }
}
