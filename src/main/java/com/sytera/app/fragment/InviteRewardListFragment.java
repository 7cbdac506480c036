/*
 * Shows a paged list of invite rewards, with pull-down refresh and load-more when scrolling to the
 * bottom. On view creation it restores the item list from WeakCache under the class name and
 * requests page one only when nothing is cached. Pulling down reloads from page one. Scrolling up
 * to load appends the next page unless the list already holds rewardInfo's total. updateViews
 * switches between an empty hint and the list, saves non-empty lists back to the cache, and turns
 * off further loading once the total is reached.
 */
package com.sytera.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.InviteRewardAdapter;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.InviteRewardInfo;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.List;

public class InviteRewardListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    public static InviteRewardListFragment newInstance() {
        InviteRewardListFragment fragment = new InviteRewardListFragment();
        return fragment;
    }

    PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyHint;
    /**
     * Backing list for the adapter. appendItems grows it in place and then notifies the existing
     * adapter.
     */
    List<InviteRewardInfo.Item> rewardItems;
    /**
     * Paging metadata. While it is null, a pull-up loads page one instead of appending.
     */
    InviteRewardInfo rewardInfo;
    private InviteRewardAdapter adapter;
    /**
     * Page sent with each request. It is reset to 1 for every non-append load.
     */
    int pageNumber = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_invite_reward_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView = (PullToRefreshListView) findContentView(R.id.invite_reward_list);
        listView = refreshListView.getRefreshableView();
        emptyHint = (TextView) findContentView(R.id.invite_reward_tv_no_hint);
        // Pull-down refresh and scroll-to-bottom loading are on, while the explicit pull-up
        // gesture is off.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setOnRefreshListener(this);

        listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        listView.setFooterDividersEnabled(false);
        setupTableHeader();
        // Unchecked cast: updateViews saves the rewardItems list under this same key.
        rewardItems = (List<InviteRewardInfo.Item>) WeakCache.get(InviteRewardListFragment.this.getClass().getName());
        updateViews();
        // A cached list is shown without a network request until the user pulls down.
        if (rewardItems == null) {
            getData(false);
        }
    }

    private void setupTableHeader() {
        View header = findContentView(R.id.simple_table_header);
        TextView tv0 = (TextView) header.findViewById(R.id.simple_item_tv_0);
        TextView tv1 = (TextView) header.findViewById(R.id.simple_item_tv_1);
        TextView tv2 = (TextView) header.findViewById(R.id.simple_item_tv_2);
        tv0.setText("用户名");
        tv1.setText("注册时间");
        tv2.setText("邀请奖励");
    }

    final void updateViews() {
        // A null list and an empty list both show the hint. isShown guards skip a visibility
        // change when nothing would change.
        if (rewardItems == null || rewardItems.size() == 0) {
            if (!emptyHint.isShown()) {
                emptyHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyHint.isShown()) {
                emptyHint.setVisibility(View.GONE);
            }
            // Only non-empty lists reach the cache, so an empty result never replaces cached
            // items.
            WeakCache.save(InviteRewardListFragment.this.getClass().getName(), rewardItems);
            // The adapter is created once. Later calls only notify it, so the list keeps its
            // scroll position.
            if (adapter == null) {
                adapter = new InviteRewardAdapter(activity, rewardItems);
                listView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
            if (rewardInfo != null) {
                // When rows reach the server total, loading more stops. For example, a total of 25
                // and 25 rows turns scroll loading off.
                if (listView.getCount() >= rewardInfo.getTotal()) {
                    refreshListView.setHasMoreData(false);
                }
            }
        }
    }

    void appendItems(InviteRewardInfo rewardInfo) {
        // A null or empty page, or no list to append to, adds nothing, but the views are still
        // refreshed.
        if (rewardInfo != null && rewardItems != null && rewardInfo.getItems() != null && !rewardInfo.getItems().isEmpty()) {
            rewardItems.addAll(rewardInfo.getItems());
        }
        updateViews();
    }

    private void getData(boolean appenData) {
        if (!appenData) {
            pageNumber = 1;
        }
        addRequest(RequestFactory.createInviteRewardDataRequest(pageNumber, new InviteRewardCallback(this, this, appenData)));
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Turns scroll loading back on, since updateViews may have switched it off after the last
        // page.
        refreshListView.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (rewardInfo == null) {
            getData(false);
        } else {
            // The same total check as updateViews. It stops a request when every row is already
            // loaded.
            if (listView.getCount() >= rewardInfo.getTotal()) {
                refreshListView.setHasMoreData(false);
            } else {
                getData(true);
            }
        }
    }

}
