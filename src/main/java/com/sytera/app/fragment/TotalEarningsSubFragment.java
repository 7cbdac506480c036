/*
 * Shows a paged detail list for one earnings action type, titled from the arguments, with an
 * optional summary row above it. createContentView reads the "action" and "title" arguments.
 * getData sends actionType and pageIndex with a TotalEarningsSubCallback that carries the append
 * flag, and a fresh load first resets the page and re-enables more data. fillHeaderRow shows or
 * hides the summary row.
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
import com.sytera.app.adapter.TotalEarningsDetailAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.TotalEarningsDetailData;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.List;

public class TotalEarningsSubFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView refreshView;
    ListView listView;
    TotalEarningsDetailAdapter adapter;
    int actionType;
    String title;
    int pageIndex;
    View summaryHeader;
    TotalEarningsDetailData detailData;

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);

        actionBar.setTitle(title);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing "action" argument reads as 0, and a missing title as null.
        actionType = getArguments().getInt("action");
        title = getArguments().getString("title");
        return inflater.inflate(R.layout.fragment_total_earnings_sub_page,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        showLoading(detailData==null);

        getData(false);
    }

    private void initViews() {
        refreshView = (PullToRefreshListView) findContentView(R.id.refresh_view);
        refreshView.setPullLoadEnabled(true);
        refreshView.setScrollLoadEnabled(true);
        // The later call wins: pull-up loading ends disabled, and more rows load by scrolling to
        // the end.
        refreshView.setPullLoadEnabled(false);
        refreshView.getHeaderLoadingLayout().setPullLabel("下拉加载更多");
        refreshView.getHeaderLoadingLayout().setRefreshingLabel("正在加载……");
        refreshView.getHeaderLoadingLayout().setReleaseLabel("松开加载更多");
        refreshView.setOnRefreshListener(this);
        listView = refreshView.getRefreshableView();
        adapter = new TotalEarningsDetailAdapter(activity);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.theme_color_divider_light)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        listView.setAdapter(adapter);

        summaryHeader = findContentView(R.id.simple_table_header);
        // The summary row stays hidden until fillHeaderRow gets a non-empty row.
        summaryHeader.setVisibility(View.GONE);
    }

    /**
     * Example: ["a","b"] hides the middle column and puts "b" in the third; ["a","b","c"] fills
     * all three columns. A null or empty row hides the summary row.
     */
    void fillHeaderRow(List<String> rowData) {
        if (rowData != null && rowData.size() > 0) {
            summaryHeader.setVisibility(View.VISIBLE);
            TextView col0 = (TextView) summaryHeader.findViewById(R.id.simple_item_tv_0);
            TextView col1 = (TextView) summaryHeader.findViewById(R.id.simple_item_tv_1);
            TextView col2 = (TextView) summaryHeader.findViewById(R.id.simple_item_tv_2);
            col0.setText(rowData.get(0));

            if (rowData.size() == 2) {
                col1.setVisibility(View.GONE);
                col2.setText(rowData.get(1));
            } else {
                col1.setText(rowData.get(1));
                col2.setText(rowData.get(2));
            }
        } else {
            summaryHeader.setVisibility(View.GONE);
        }
    }

    private void getData(boolean append) {
        if(!append) {
            pageIndex  = 1;
            // A fresh load turns more data back on, so scroll loading works again after the list
            // had reached its end.
            refreshView.setHasMoreData(true);
        }
        // Appends send the current pageIndex, because this method never changes it when append is
        // true.
        addRequest(RequestFactory.createTotalEaringsDetailRequest(actionType, pageIndex, new TotalEarningsSubCallback(this, this, append)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(true);
    }
}
