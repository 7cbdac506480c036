/*
 * Handles trade-list page responses for the available-money fragment: a load-more response appends
 * items and may advance the page counter, while a refresh replaces the list and resets paging.
 * onFinish always ends loading and completes both the pull-down and pull-up indicators, since
 * either gesture may have started the request. Failures only toast the message.
 */
package com.sytera.app.fragment;

import com.sytera.app.m.TradeListInfo;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.utils.UiHelper;

class TradeListCallback2 extends ApiCallback<TradeListInfo> {
    final AvaiableMoneyFragment fragment;
    final boolean loadMore;

    TradeListCallback2(AvaiableMoneyFragment fragment, ApiErrorHandler handler, boolean loadMore) {
        super(handler);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(TradeListInfo info) {
        fragment.tradeListInfo = info;
        if (loadMore) {
        	if(info.getItems()!=null&&!info.getItems().isEmpty()){
        		// The page counter advances only when items arrived, so an empty response asks for
        		// the same page next time.
        		fragment.page++;
        	}
            fragment.appendTrades(info);
        } else {
            // A refresh has just loaded page 1, so the next load-more asks for page 2.
            fragment.page = 2;
            fragment.trades = info.getItems();
            fragment.updateList();
        }
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
        fragment.tradeListView.onPullDownRefreshComplete();
        fragment.tradeListView.onPullUpRefreshComplete();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        UiHelper.toast(fragment.getActivity(), errorMessage);
    }
}
