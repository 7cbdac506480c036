/*
 * Shows a paged list in a pull-to-refresh view, first filled from a WeakCache entry keyed by the
 * data class name. onCreateView builds the list. With nothing cached it starts a pull refresh;
 * otherwise it shows the cached data and refetches page 1. updateViews replaces the adapter
 * contents and saves listData back to the cache, while appendNextPage adds listData's items to the
 * end; both then post a TiyanjinListLoadMoreRunnable. Pulling up compares the total with the
 * adapter count to decide between stopping and fetching more.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.adapter.TiyanjinListAdapter;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.TiyanjinListData;
import com.sytera.app.model.TiyanjinListInfo;
import com.sytera.app.utils.UserSession;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

public class TiyanjinListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private static final String TAG = "TiyanjinListFragment";
    PullToRefreshListView pullRefreshList;
    ListView listView;
    private TiyanjinListAdapter adapter;
    TiyanjinListData listData;
    /**
     * Starts at 1, and getData(false) resets it to 1; appends send whatever value it holds.
     */
    int pageIndex = 1;

    /**
     * The section number is stored under "status"; the no-argument variant attaches an empty
     * Bundle.
     */
    public static TiyanjinListFragment getInstance(int sectionNumber) {
        TiyanjinListFragment fragment = new TiyanjinListFragment();
        Bundle args = new Bundle();
        args.putInt("status", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public static TiyanjinListFragment getInstance() {
        TiyanjinListFragment fragment = new TiyanjinListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coupon_list, container, false);

        pullRefreshList = (PullToRefreshListView) root.findViewById(R.id.coupon_list_ptrf);
        listView = (ListView) pullRefreshList.getRefreshableView();
        pullRefreshList.setPullRefreshEnabled(true);
        pullRefreshList.setScrollLoadEnabled(true);
        pullRefreshList.setOnRefreshListener(this);
        // Starts by assuming more pages exist. updateViews and onPullUpToRefresh turn this off.
        pullRefreshList.setHasMoreData(true);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        // The adapter starts with no data until updateViews or appendNextPage supplies items.
        adapter = new TiyanjinListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        // The cache can hand back null, either because nothing was saved or because the entry is
        // gone.
        listData = (TiyanjinListData) WeakCache.get(TiyanjinListData.class.getName());
        if (listData == null) {
            // With no rows to show, the list starts a pull refresh after a 50 ms delay.
            pullRefreshList.doPullRefreshing(false, 50L);
        } else {
            // Cached rows show at once while page 1 is fetched again.
            updateViews();
            getData(false);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only acts for a logged-in user, and it caches listData even when that is null. A null
     * listData or a total of 0 only turns off more data and leaves the adapter rows as they were.
     */
    final void updateViews() {
        if (UserSession.isLogin(getActivity())) {

            WeakCache.save(TiyanjinListData.class.getName(), listData);

            if ((listData == null) || (listData.getTotal() == 0)) {
                pullRefreshList.setHasMoreData(false);
            } else {
                pullRefreshList.setHasMoreData(true);
                adapter.setData(listData.getItems());
                checkLoadMore();
            }
        }
    }



    private void checkLoadMore() {
        if (listView != null && listData != null && adapter != null) {
            // Posted rather than run inline, so it runs later on the UI thread after the adapter
            // change has been handled.
            listView.post(new TiyanjinListLoadMoreRunnable(this));
        }
    }

    /**
     * Appends the current listData items rather than replacing them. Without an adapter it falls
     * back to updateViews.
     */
    final void appendNextPage() {
        // When the user is not logged in, listData is null or the total is 0, nothing is appended.
        if (!UserSession.isLogin(getActivity()) ||
                (listData == null) || (listData.getTotal() == 0)) {
            return;
        }
        if (adapter == null) {
            updateViews();
        } else {
            adapter.appendData(listData.getItems());
            checkLoadMore();
        }
    }

    /**
     * A false flag resets to page 1; the flag also goes to the callback.
     */
    final void getData(boolean forLoadMore) {
        if (!forLoadMore) {
            pageIndex = 1;
        }
        addRequest(RequestFactory.createTiyanjinListRequest(pageIndex, new TiyanjinListCallback2(this, this, forLoadMore)));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pullRefreshList.setHasMoreData(true);
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d(TAG, "up refresh");
        // A pull-up before any data or adapter exists does nothing.
        if (listData == null ||
                this.adapter == null) {
            return;
        }
        int total = listData.getTotal();
        int count = this.adapter.getCount();
        // Example: with a total of 45 and 45 rows in the adapter, more data is turned off; with 20
        // rows, the current pageIndex is requested as an append.
        if (total <= count) {
            this.pullRefreshList.setHasMoreData(false);
        } else {
            getData(true);
        }
    }
}
