/*
 * Shows one category of account trades, chosen by an integer type argument, as a paged
 * pull-to-refresh list under a three-column header. Pulling down reloads page 1. Scrolling to the
 * end reaches onPullUpToRefresh, which requests more until the adapter holds the server's total.
 * updateViews renders either the list or an empty state, and saves the list and page in WeakCache
 * under per-type keys. The action bar's right item opens a filter grid in a popup over a dimmed
 * backdrop. Several fields and methods are package-visible and are handed to helper classes
 * constructed with this fragment.
 */
package com.sytera.app.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.adapter.TradeListAdapter;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.TradeListInfo;
import com.sytera.app.model.TradeInfo;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

public class TradeListFragment extends BaseFragment implements OnClickListener,
        OnRefreshListener<ListView> {

    /**
     * Selects which trades are requested and which cache keys are used; type 0 gets its own empty
     * layout.
     */
    int type;

    List<TradeInfo> trades;

    PullToRefreshListView refreshList;

    private View contentView2;

    private TextView noText;

    private Button noOrderButton;

    private View allNoWrapper;

    /**
     * Six grid labels shown in this order, so grid positions 0 to 5 index into this array.
     */
    private String[] filterTitles = new String[] { "全部", "充值", "提现", "投资", "本金", "利息" };

    private View filterView;

    PopupWindow filterPopup;

    ImageView dimView;

    TradeListAdapter adapter;

    ListView listView;

    /**
     * The page sent with the next request; getData(false) resets it to 1.
     */
    int page = 1;

    /**
     * Holds the server totals. onPullUpToRefresh compares getTotal with the row count, and
     * checkLoadMore does nothing while this is null.
     */
    TradeListInfo tradeListInfo;

    public static TradeListFragment getInstance(int type) {
        TradeListFragment fragment = new TradeListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
        super.parseArguments(args);
        // Falls back to type 0 when the argument is missing.
        type = args.getInt("type", 0);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_list, container, false);
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        actionBar.setTitle(activity.getTitle().toString());
        actionBar.setRightItem(new ActionBarItem("筛选", getResources().getDrawable(R.drawable.ab_ic_filter)));
    }

    @Override
    protected int getHomeTarget() {
        return MainActivity.TAB_ACCOUNT;
    }

    @Override
    public boolean onRightItemSelected(View v) {
        showFilterPopup();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noText = findContentView(R.id.trade_list_no);
        contentView2 = findContentView(R.id.trade_list_content);
        noOrderButton = findContentView(R.id.trade_list_no_order);
        refreshList = findContentView(R.id.trade_list_ptrf);
        allNoWrapper = findContentView(R.id.trade_all_no_wrapper);
        dimView = findContentView(R.id.trade_dim);

        listView = refreshList.getRefreshableView();
        refreshList.setPullRefreshEnabled(true);
        // The pull-up gesture is off, but scroll loading is on, so more rows are fetched by
        // reaching the end of the list.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setOnRefreshListener(this);
        // Starts out assuming more pages. onPullUpToRefresh turns this off once every row is
        // loaded, and a pull-down turns it back on.
        refreshList.setHasMoreData(true);

        setupTableHeader();

        listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.global_list_divider));

        listView.setClickable(false);
        listView.setItemsCanFocus(false);

        noOrderButton.setOnClickListener(this);

        // A first page is requested only when no list is held yet; a list kept by this instance
        // skips the reload here.
        if (trades == null) {
            Object cachedPage = WeakCache.get(getClass().getName() + "-" + type
                    + "-page");
            if (cachedPage != null && trades != null) {
                this.page = (Integer) cachedPage;
                updateViews();
            }
            getData(false);
        }

        if (tradeListInfo == null) {
            // Restored from the cache under the TradeListInfo class name, "-" and the type. For
            // example, type 3 gives "com.sytera.app.m.TradeListInfo-3"; a miss leaves the field
            // null.
            tradeListInfo = (TradeListInfo) WeakCache.get(TradeListInfo.class.getName() + "-"
                    + type);
        }
    }

    public void onPageStart() {
        // Replaces the held list with the cached one for this type, whose key is this class name,
        // "-" and the type. Page 1 is requested when that entry is missing or empty.
        trades = (List<TradeInfo>) WeakCache.get(getClass().getName() + "-" + type);
        if (trades == null || trades.size() == 0) {
            getData(false);
        }
    }

    private void setupTableHeader() {
        View header = findContentView(R.id.simple_table_header);
        TextView _0 = (TextView) header.findViewById(R.id.simple_item_tv_0);
        TextView _1 = (TextView) header.findViewById(R.id.simple_item_tv_1);
        TextView _2 = (TextView) header.findViewById(R.id.simple_item_tv_2);
        _0.setText("交易时间");
        _1.setText("交易金额(元)");
        _2.setText("账户余额(元)");

    }

    final void updateViews() {
        // With no trades, type 0 hides the content and shows the wrapper holding the home button.
        // Other types show only the no-data text and leave the content view's visibility
        // unchanged.
        if (trades == null || trades.size() == 0) {
            if (type == 0) {
                contentView2.setVisibility(View.GONE);
                noText.setVisibility(View.GONE);
                allNoWrapper.setVisibility(View.VISIBLE);
            } else {
                noText.setVisibility(View.VISIBLE);
                allNoWrapper.setVisibility(View.GONE);
            }
        } else {
            // Only a non-empty list is cached, along with the current page, under keys ending
            // "-type" and "-type-page".
            WeakCache.save(getClass().getName() + "-" + type, trades);
            WeakCache.save(getClass().getName() + "-" + type + "-page", page);
            contentView2.setVisibility(View.VISIBLE);
            allNoWrapper.setVisibility(View.GONE);
            noText.setVisibility(View.GONE);
            // The adapter is built once around the same list object and notified afterward. This
            // works because appendTrades adds to that list in place.
            if (adapter == null) {
                adapter = new TradeListAdapter(getActivity(), trades);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            checkLoadMore();
        }
    }

    void appendTrades(TradeListInfo info) {
        // Appends only when both lists exist and the response has items. An empty or null page
        // adds nothing but still refreshes the views.
        if (info != null && trades != null && info.getItems() != null && !info.getItems().isEmpty()) {
            trades.addAll(info.getItems());
        }
        updateViews();
    }

    private void checkLoadMore() {
        if (listView != null && tradeListInfo != null && adapter != null) {
            // The check is posted to a Handler on the calling thread's looper, so it runs later
            // rather than inline, and only once the list, totals and adapter all exist.
            Handler handler = new Handler();
            handler.post(new TradeListLoadMoreRunnable(this));
        }
    }

    final void getData(boolean loadMore) {
        // A fresh load resets the page to 1 before building the request; a load-more sends the
        // page as it stands.
        if (!loadMore) {
            page = 1;
        }
        addRequest(RequestFactory.createTradeListRequest(type, page,
                new TradeListCallback(this, this, loadMore)));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down re-enables loading more, since the reload starts again from the first page.
        refreshList.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (tradeListInfo != null && adapter != null) {
            // Stops when the adapter already holds the server total: a total of 40 with 40 rows
            // sets no-more-data, while 40 with 20 rows requests more. Nothing happens while the
            // totals or adapter are missing.
            if (tradeListInfo.getTotal() <= adapter.getCount()) {
                refreshList.setHasMoreData(false);
            } else {
                getData(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.trade_list_no_order:
            UiHelper.gotoHomeClearTop(activity);
            break;
        }
    }

    private void showDim() {
        dimView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fadein);
        dimView.startAnimation(anim);
    }

    final void hideDim() {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
        // TradeFilterFadeOutListener receives this fragment and the fade-out animation's events.
        anim.setAnimationListener(new TradeFilterFadeOutListener(this));
        dimView.startAnimation(anim);
    }

    @SuppressLint("InflateParams")
    private void showFilterPopup() {
        // Inflated on first use and reused after that; grid clicks go to
        // TradeFilterItemClickListener2, which receives this fragment.
        if (filterView == null) {
            filterView = LayoutInflater.from(activity).inflate(R.layout.layout_trade_filter, null,
                    false);
            GridView gv = (GridView) filterView.findViewById(R.id.trade_filter_gv);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                    R.layout.layout_simple_grid_item, android.R.id.text1,
                    Arrays.asList(filterTitles));
            gv.setAdapter(adapter);
            gv.setOnItemClickListener(new TradeFilterItemClickListener2(this));
        }
        if (filterPopup == null) {
            // A focusable popup takes input focus, so the back key dismisses it.
            filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            filterPopup.setAnimationStyle(R.style.TradeFilter);
            filterPopup.setTouchable(true);
            filterPopup.setOutsideTouchable(true);
            // A background drawable, even one with no bitmap, is what lets a PopupWindow dismiss
            // on outside touches on older platform versions.
            filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    (Bitmap) null));
            filterPopup.setOnDismissListener(new TradeListPopupDismissListener(this));
        }
        // Anchored below the action bar, with the dim fading in at the same time.
        filterPopup.showAsDropDown(getActionBar2());
        showDim();
    }
}
