/*
 * Applies one page of record results to LingqianRecordListFragment, replacing the list when append
 * is false and extending it when true, and tracks which page to request next. A total of zero
 * shows the no-data view, clears any held records and tells the parent through nodataListener with
 * the fragment's recordType. Failures are ignored, and onFinish ends both the pull-down and
 * pull-up refresh states.
 */
package com.sytera.app.fragment;

import android.view.View;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LingqianRecordListData;
import com.sytera.app.utils.LogUtils;

class LingqianRecordListCallback extends ApiCallback<LingqianRecordListData> {

    final LingqianRecordListFragment fragment;
    final boolean append;

    LingqianRecordListCallback(LingqianRecordListFragment fragment, ApiErrorHandler errorHandler, boolean append) {
        super(errorHandler);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onSuccess(LingqianRecordListData result) {
        LogUtils.d(this, result.toString());
        if(result.getTotal() == 0) {
            if(fragment.nodataListener != null)
                fragment.nodataListener.onNodata(fragment.recordType);

            fragment.noDataView.setVisibility(View.VISIBLE);
            if(fragment.records != null)
                fragment.records.clear();
            if(fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.noDataView.setVisibility(View.GONE);
            fragment.recordData = result;
            // A fresh load holds page 1, so the next page to fetch is 2; each append then advances
            // the page by one.
            if(!append) {
                fragment.pageNumber = 2;
                fragment.records.clear();
            } else {
                fragment.pageNumber++;
            }

            fragment.records.addAll(result.getItems());
            fragment.adapter.notifyDataSetChanged();

            // Example: with a total of 25, 20 records held after two pages keeps loading enabled;
            // the next 5 bring the size to 25 and turn load-more off.
            if(fragment.recordData.getTotal() == 0 ||
                    fragment.records.size() >= fragment.recordData.getTotal()) {
                fragment.refreshListView.setHasMoreData(false);
            }
        }
    }

    @Override
    public void onFailure(int resultCode, String msg) {

    }

    @Override
    public void onFinish() {
        fragment.refreshListView.onPullDownRefreshComplete();
        fragment.refreshListView.onPullUpRefreshComplete();
    }
}
