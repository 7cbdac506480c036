/*
 * Wraps a ListView that reports its own scroll states back to this view. The edge checks decide
 * when a pull may reveal the header or footer. An optional load-more row, added as a list footer,
 * starts loading when a scroll settles on it. The load calls the same listener method as a pull
 * up. The row shows REFRESHING until onPullUpRefreshComplete resets it, and setHasMoreData
 * switches it to and from NO_MORE_DATA.
 */
package com.sytera.app.v.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sytera.app.v.pullrefresh.ILoadingLayout.State;

/**
 * A ListView with pull to refresh. With scroll loading on, a footer row at the end of the list
 * loads the next page when a scroll stops at it, while there is more data.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private LoadingLayout loadMoreLayout;
    private boolean scrollLoadEnabled;
    /**
     * Kept while no load-more row exists, and applied when one is created.
     */
    private boolean hasMoreData = true;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        // An empty or unlaid list counts as being at both edges, so either pull works.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // getTop() >= 0 requires the first row to be fully in view, not just partly.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // The last row's bottom must lie within the list's height.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight();
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
        if (scrollLoadEnabled && loadMoreLayout == null) {
            // Uses the same kind of layout as the pull footer, with no attributes.
            loadMoreLayout = createFooterLoadingLayout(getContext(), null);
            loadMoreLayout.setPullLabel("上拉加载更多");
            loadMoreLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
            // The row is added as not selectable.
            getRefreshableView().addFooterView(loadMoreLayout, null, false);
        } else if (!scrollLoadEnabled && loadMoreLayout != null) {
            getRefreshableView().removeFooterView(loadMoreLayout);
            loadMoreLayout = null;
        }
    }

    /**
     * With no more data the footer row says so, and scrolling to it no longer loads.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (loadMoreLayout != null) {
            loadMoreLayout.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Resets the row only if it was loading; NO_MORE_DATA stays.
        if (loadMoreLayout != null && loadMoreLayout.getState() == State.REFRESHING) {
            loadMoreLayout.setState(State.RESET);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer row, so the last position is the load-more row itself.
        // Loading starts when a fling or an idle state finds it in view. The REFRESHING check
        // stops repeat calls while a load is running. scrollLoadEnabled being true implies that
        // loadMoreLayout exists.
        if (scrollLoadEnabled && hasMoreData && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && loadMoreLayout.getState() != State.REFRESHING
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadMoreLayout.setState(State.REFRESHING);
            if (getOnRefreshListener() != null) {
                // The pull footer's state is not touched; only the row shows the load.
                getOnRefreshListener().onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
