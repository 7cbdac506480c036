/*
 * Handles a page of coupons for CouponListFragment, either as a full refresh or as an appended
 * page. The append flag decides whether the page counter advances and the list grows, or whether
 * the counter resets and the views are rebuilt. On finish it clears both pull-refresh indicators.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.CouponListData;
import com.sytera.app.utils.LogUtils;

class CouponListCallback2 extends ApiCallback<CouponListData> {

    final CouponListFragment fragment;
    final boolean append;

    CouponListCallback2(CouponListFragment fragment, ApiErrorHandler errorHandler, boolean append) {
        super(errorHandler);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onSuccess(CouponListData data) {
        // The stored data is replaced on every success, including appends. LoadMoreRunnable later
        // reads its total.
        fragment.couponData = data;
        if (fragment.couponData != null) {
            LogUtils.e(this, fragment.couponData.toString());
        }
        if (append) {
            // The page number advances only when the reply reports a positive total. For example,
            // a reply with total 0 leaves page unchanged, so the same page is asked for again.
            if (data != null && data.getTotal() > 0) {
                fragment.page++;
            }
            fragment.appendCoupons();
        } else {
            // A refresh has just loaded page 1, so the next load-more asks for page 2.
            fragment.page = 2;
            fragment.updateViews();
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // After a failure no further pages are offered until data loads again.
        fragment.couponListView.setHasMoreData(false);
        fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
        // Both indicators are completed because the same callback serves pull-up and pull-down
        // loads.
        fragment.couponListView.onPullUpRefreshComplete();
        fragment.couponListView.onPullDownRefreshComplete();
    }
}
