/*
 * Shows the user's available-money figures above a paged list of trades. Each getData call sends
 * two requests: an available-money summary and one page of the trade list. loadCounter tracks
 * those two so the base loading state is finished with success only after both have reported.
 * appendTrades adds a page's items to trades, and updateList pushes the list to the adapter and
 * stops paging when it is empty or complete. Tapping the table header opens the full trade screen,
 * and the freeze-money text gets a FreezeMoneyClickListener.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.TradeListAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.TradeListInfo;
import com.sytera.app.model.TradeInfo;
import com.sytera.app.ui.UserTradeActivity;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.List;

public class AvaiableMoneyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {


    TextView availableAmountView;
    TextView totalChargeView;
    TextView totalWithdrawView;
    TextView availableMoneyPostView;
    PullToRefreshListView tradeListView;
    ListView listView;
    /**
     * The list that appendTrades adds each page to. While it is null, appendTrades stops paging
     * instead of adding items.
     */
    List<TradeInfo> trades;
    private TradeListAdapter adapter;
    TradeListInfo tradeListInfo;
    /**
     * Page number sent with the trade-list request. getData resets it to 1 unless it is fetching
     * more.
     */
    int page = 1;
    // number of requests still pending before loading is finished
    private int loadCounter = 2;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_avaiable_money_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateList and appendTrades use tradeListView and adapter, so initViews must bind them
        // before getData sends requests.
        initViews();
        // The loading view is forced only while no trade data is held, and showLoading also resets
        // loadCounter to 2 before the two requests go out.
        showLoading(tradeListInfo == null);
        getData(false);
    }

    private void initViews() {
        availableAmountView = (TextView) findContentView(R.id.available_amount_tv);
        totalChargeView = (TextView) findContentView(R.id.total_charge_tv);
        totalWithdrawView = (TextView) findContentView(R.id.total_withdraw_tv);
        availableMoneyPostView = (TextView) findContentView(R.id.available_money_post_text);
        tradeListView = (PullToRefreshListView) findContentView(R.id.trade_list_ptrf);
        listView = tradeListView.getRefreshableView();
        tradeListView.setPullRefreshEnabled(true);
        tradeListView.setPullLoadEnabled(false);
        // Pull-down refresh and scroll-load are on, and pull-up loading is off.
        tradeListView.setScrollLoadEnabled(true);
        tradeListView.setOnRefreshListener(this);
        setupTableHeader();
        // Uses a fixed light gray divider whose height comes from the global list-divider
        // dimension.
        listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));
        // The trade rows do not react to taps. Only the table header and the freeze-money text are
        // clickable here.
        listView.setClickable(false);
        listView.setItemsCanFocus(false);
        adapter = new TradeListAdapter(activity);
        listView.setAdapter(adapter);
        availableMoneyPostView.setOnClickListener(new FreezeMoneyClickListener(this));
    }

    private void setupTableHeader() {
        View headerView = findContentView(R.id.simple_table_header);
        TextView item0 = (TextView) headerView.findViewById(R.id.simple_item_tv_0);
        TextView item1 = (TextView) headerView.findViewById(R.id.simple_item_tv_1);
        TextView item2 = (TextView) headerView.findViewById(R.id.simple_item_tv_2);
        item0.setText("交易时间");
        item1.setText("类型");
        item2.setText("交易金额(元)");
        // The trades' header opens all the user's trades, with their filter by type.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, UserTradeActivity.class));
            }
        });
    }

    /**
     * An empty or null trades list stops paging. Otherwise the adapter gets the list, and paging
     * stops once the adapter holds at least the server total. For example, 20 rows with a total of
     * 20 stops paging, while 20 rows with a total of 45 keeps it on. tradeListInfo must be
     * non-null whenever trades has items.
     */
    final void updateList() {
        if (null == trades || trades.size() == 0) {
            tradeListView.setHasMoreData(false);
        } else {
            adapter.setData(trades);
            if (adapter.getCount() >= tradeListInfo.getTotal()) {
                tradeListView.setHasMoreData(false);
            }
            scheduleScrollUpdate();
        }
    }


    /**
     * A null page skips straight to updateList. A page with no items, or no trades list to add to,
     * turns paging off. Any other page is appended to the end of trades. updateList runs in every
     * case.
     */
    void appendTrades(TradeListInfo tradeListInfo) {
        if (tradeListInfo != null) {
            if (trades == null || tradeListInfo.getItems() == null || tradeListInfo.getItems().isEmpty()) {
                tradeListView.setHasMoreData(false);
            } else {
                trades.addAll(tradeListInfo.getItems());
            }
        }
        updateList();
    }

    /**
     * Runs only when the list, trade data and adapter all exist.
     */
    private void scheduleScrollUpdate() {
        if (listView != null && tradeListInfo != null && adapter != null) {
            // A Handler built with no arguments uses the current thread's looper, so
            // ScrollLoadTask runs on a later turn of that thread's message queue, not inside this
            // call.
            Handler h = new Handler();
            Runnable r = new ScrollLoadTask(this);
            h.post(r);
        }
    }

    final void getData(boolean fetchMore) {

        // The summary is requested again on every call, including when only the next page of
        // trades is wanted.
        addRequest(RequestFactory.createAvaiableMoneyRequest(new AvaiableMoneyCallback(this, this)));

        if (!fetchMore) {
            page = 1;
        }
        // Trade type 0 is sent with the current page, and TradeListCallback2 receives fetchMore so
        // it can tell a reset from an append.
        addRequest(RequestFactory.createTradeListRequest(0, page, new TradeListCallback2(this, this, fetchMore)));
    }

    @Override
    protected void showLoading(boolean force) {
        // Set to 2 to match the two requests getData sends.
        loadCounter = 2;
        super.showLoading(force);
    }

    @Override
    public void finishLoading(boolean success) {
        // The success argument is ignored. For example, the first report takes the counter from 2
        // to 1 and passes false to the base class, and the second takes it to 0 and passes true.
        loadCounter--;
        if (loadCounter <= 0) {
            super.finishLoading(true);
        } else {
            super.finishLoading(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Paging is turned back on before page 1 is reloaded, so scroll-load can work again after
        // an earlier stop.
        tradeListView.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getData(true);
    }
}
