/*
 * Shows a paged table of reward records in a pull-to-refresh list under a fixed three-column
 * header. onViewCreated binds the views, shows loading while rewardsData is null, and requests
 * page 1. Pulling down reloads page 1, and scrolling to the end requests the current pageIndex as
 * an append. Each request carries a ShakeRewardsCallback with the append flag. The empty view's
 * button gets its own label, and the home action goes back.
 */
package com.sytera.app.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.ShakeRewardsAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.ShakeRewardsData;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class ShakeRewardsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    PullToRefreshListView refreshView;
    ListView listView;
    ShakeRewardsAdapter adapter;
    /**
     * getData resets this to 1 for fresh loads and sends its current value for appends; it never
     * increments it.
     */
    int pageIndex;
    View tableHeader;
    ShakeRewardsData rewardsData;

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shake_rewards_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        showLoading(rewardsData == null);

        getData(false);
    }

    private void initViews() {
        refreshView = (PullToRefreshListView) findContentView(R.id.refresh_view);
        refreshView.setPullLoadEnabled(true);
        refreshView.setScrollLoadEnabled(true);
        // The later call wins: pull-up loading ends disabled, so more rows load by scrolling to
        // the end of the list.
        refreshView.setPullLoadEnabled(false);
        // The pull-down header uses these custom labels.
        refreshView.getHeaderLoadingLayout().setPullLabel("下拉加载更多");
        refreshView.getHeaderLoadingLayout().setRefreshingLabel("正在加载……");
        refreshView.getHeaderLoadingLayout().setReleaseLabel("松开加载更多");
        refreshView.setOnRefreshListener(this);
        listView = refreshView.getRefreshableView();
        adapter = new ShakeRewardsAdapter(activity);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.theme_color_divider_light)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        // Rows are neither clickable nor focusable, so the list only displays records.
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        listView.setAdapter(adapter);

        // The header row must be found before setupTableHeader fills it.
        tableHeader = findContentView(R.id.simple_table_header);

        setupTableHeader();
    }


    /**
     * Must run after tableHeader is assigned, since it looks up the three column views inside it.
     */
    private void setupTableHeader() {
        TextView col0 = (TextView) tableHeader.findViewById(R.id.simple_item_tv_0);
        TextView col1 = (TextView) tableHeader.findViewById(R.id.simple_item_tv_1);
        TextView col2 = (TextView) tableHeader.findViewById(R.id.simple_item_tv_2);
        col0.setText("时间");
        col1.setText("花费积分");
        col2.setText("奖品");
    }


    /**
     * A false flag resets pageIndex to 1; a true flag sends the current pageIndex. The flag is
     * passed on to the callback.
     */
    private void getData(boolean isAppend) {
        if (!isAppend) {
            pageIndex = 1;
        }

        addRequest(RequestFactory.createShakeRewardsRequest(pageIndex, new ShakeRewardsCallback(this, this, isAppend)));

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Re-enables more data before reloading page 1, so a list that had reached its end can
        // scroll-load again.
        this.refreshView.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(true);
    }

    @Override
    protected View createEmptyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View emptyView = super.createEmptyView(inflater, container, savedInstanceState);
        // The button is found by its tag inside the empty view built by the base fragment.
        Button button = (Button) emptyView.findViewWithTag("basefragment_empty_view_btn");
        button.setText("摇一摇获取奖品");
        return emptyView;
    }

    @Override
    protected void gotoHome() {
        goBack();
    }
}
