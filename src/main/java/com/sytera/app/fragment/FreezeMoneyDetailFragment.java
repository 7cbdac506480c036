/*
 * Shows frozen-money details as a three-column table, with a fixed header row above a
 * pull-to-refresh list. onViewCreated binds the views, forces the loading view only while
 * detailData is null, and requests the details. A FreezeMoneyDetailCallback given this fragment
 * receives the response. The pull-down and pull-up handlers both send that same single request,
 * which has no page parameter.
 */
package com.sytera.app.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.FreezeMoneyDetailAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.FreezeMoneyDetailData;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class FreezeMoneyDetailFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    private ListView listView;
    FreezeMoneyDetailAdapter adapter;

    PullToRefreshListView refreshListView;
    /**
     * Detail data. While it is null, the first load forces the loading view.
     */
    FreezeMoneyDetailData detailData;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.freeze_money_detail, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The loading view is forced only when there is no data yet.
        showLoading(detailData == null);
        getData();
    }

    private void initViews() {
        // The header is a separate view found by id, not a ListView header. Its labels are set
        // before the list is bound.
        setupTableHeader();
        refreshListView = (PullToRefreshListView) findContentView(R.id.freeze_detail_list_ptrf);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setPullRefreshEnabled(true);
        // Pull-up and scroll-load are off, so in practice only a pull-down triggers a refetch.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);

        listView = refreshListView.getRefreshableView();

        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.theme_color_divider_light)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        // The adapter starts empty and is attached now, so the list can be filled later without
        // being rebound.
        adapter = new FreezeMoneyDetailAdapter(activity);
        listView.setAdapter(adapter);
    }

    private void setupTableHeader() {
        View headerView = findContentView(R.id.simple_table_header);
        TextView item0 = (TextView) headerView.findViewById(R.id.simple_item_tv_0);
        TextView item1 = (TextView) headerView.findViewById(R.id.simple_item_tv_1);
        TextView item2 = (TextView) headerView.findViewById(R.id.simple_item_tv_2);
        item0.setText("来源");
        item1.setText("金额（元）");
        item2.setText("说明");
    }

    /**
     * Fetches the whole detail list in one request. There is no paging, so each call asks for
     * everything again.
     */
    public void getData() {
        addRequest(RequestFactory.createFreezeMoneyDetailRequst(new FreezeMoneyDetailCallback(this, this)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up refetches everything, the same as pull-down.
        getData();
    }
}
