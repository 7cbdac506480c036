package com.sytera.app.fragment;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.OrderDetailInfo;

/**
 * Stores the order under the key the detail screen reads from the cache, then shows it.
 */
class OrderDetailCallback3 extends ApiCallback<OrderDetailInfo> {

    final OrderDetailFragment fragment;

    OrderDetailCallback3(OrderDetailFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderDetailInfo info) {
        fragment.detail = info;
        WeakCache.save(OrderDetailInfo.class.getName() + "-" + fragment.orderId, info);
        fragment.updateViews();
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
