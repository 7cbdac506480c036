package com.sytera.app.fragment;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.OrderListData;

import java.util.ArrayList;

class OrderListCallback extends ApiCallback<OrderListData> {

    final OrderListFragment fragment;
    /**
     * True marks a next-page load that is appended; false marks a first-page reload, which
     * replaces the rows in the same list the adapter holds.
     */
    final boolean load;

    OrderListCallback(OrderListFragment fragment, ApiErrorHandler errorHandler, boolean load) {
        super(errorHandler);
        this.fragment = fragment;
        this.load = load;
    }

    @Override
    public void onSuccess(OrderListData data) {
        fragment.orderListData = data;
        // Saved under the key the fragment reads when it redraws from the cache.
        WeakCache.save(OrderListData.class.getName(), data);
        if (load) {
            if (data != null && data.getTotal() > 0) {
                fragment.page++;
            }
        } else {
            // After a first-page load, the next page requested is 2.
            fragment.page = 2;
            if (fragment.orders == null) {
                fragment.orders = new ArrayList<OrderListData.Item>();
            }
            fragment.orders.clear();
        }
        fragment.onDataLoaded(data);
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.pullRefreshList.setHasMoreData(false);
        fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
        fragment.pullRefreshList.onPullUpRefreshComplete();
        fragment.pullRefreshList.onPullDownRefreshComplete();
    }
}
