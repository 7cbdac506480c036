/*
 * Applies one page of exchange-order history to JifenExchangeHistoryListFragment. A fresh load
 * replaces its list and a load-more appends to it, while the page counter and the has-more flag
 * follow the server total.
 */
package com.sytera.app.fragment;

import android.view.View;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenOrderHistoryListData;
import com.sytera.app.utils.LogUtils;

class JifenOrderHistoryCallback extends ApiCallback<JifenOrderHistoryListData> {
    final JifenExchangeHistoryListFragment owner;
    final boolean loadMore;

    JifenOrderHistoryCallback(JifenExchangeHistoryListFragment owner, ApiErrorHandler errorHandler, boolean loadMore) {
        super(errorHandler);
        this.owner = owner;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(JifenOrderHistoryListData listData) {
        LogUtils.d(this, String.valueOf(listData));
        // A null or zero-total reply clears the list and turns off loading more.
        if (listData == null || listData.getTotal() == 0) {
            owner.pullToRefreshView.setHasMoreData(false);
            if (owner.items != null) {
                owner.items.clear();
            }
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
        } else {
            owner.pullToRefreshView.setVisibility(View.VISIBLE);
            owner.listData = listData;

            // Because a fresh load sets page to 2 and each load-more adds one, page equals the
            // number of replies since the last fresh load plus one.
            if (!loadMore) {
                owner.page = 2;
                owner.items.clear();
            } else {
                owner.page++;
            }

            owner.items.addAll(listData.getItems());
            owner.adapter.notifyDataSetChanged();
            // For example, with total 25 and 10 items per reply: the fresh load gives 10 items and
            // page 2, load-mores give 20 and page 3, then 25 and page 4, where has-more turns off.
            if (owner.listData.getTotal() == 0 || owner.items.size() >= owner.listData.getTotal()) {
                owner.pullToRefreshView.setHasMoreData(false);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onFinish() {
        // Both indicators are completed because this one callback serves pull-down and pull-up
        // loads.
        owner.pullToRefreshView.onPullDownRefreshComplete();
        owner.pullToRefreshView.onPullUpRefreshComplete();
    }
}
