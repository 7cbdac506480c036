/*
 * Delivers the monthly bill response to MonthlyBillFragment. billData is stored before branching,
 * so it is set even when the empty view is shown; failures just toast the message. onFinish stops
 * loading and completes both pull-up and pull-down refresh states, so whichever gesture started
 * the load is closed.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.MonthlyBillData;
import com.sytera.app.utils.ListUtils;

class MonthlyBillCallback extends ApiCallback<MonthlyBillData> {

    final MonthlyBillFragment fragment;

    MonthlyBillCallback(MonthlyBillFragment fragment, ApiErrorHandler error) {
        super(error);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MonthlyBillData data) {
        fragment.billData = data;

        // Shows the empty view only in loadMode 0, when max and min dates match and the single
        // item is empty; anything else goes to updateViews.
        if (fragment.loadMode == 0
                && data.getMaxDate().equals(data.getMinDate())
                && !ListUtils.isEmpty(data.getItems())
                && data.getItems().size() == 1
                && data.getItems().get(0).isEmpty()) {
            fragment.showEmpty();
        } else {
            fragment.updateViews();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
        fragment.refreshListView.onPullUpRefreshComplete();
        fragment.refreshListView.onPullDownRefreshComplete();
    }
}
