/*
 * Applies one page of trades to TradeListFragment and saves the response in WeakCache under the
 * class name plus the fragment's type. An append advances page when the page has items and hands
 * the page to appendTrades. A refresh resets page to 2 and replaces the trade list before
 * updateViews.
 */
package com.sytera.app.fragment;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.TradeListInfo;
import com.sytera.app.utils.UiHelper;

class TradeListCallback extends ApiCallback<TradeListInfo> {
	
	final TradeListFragment fragment;
	final boolean append;

	TradeListCallback(TradeListFragment fragment, ApiErrorHandler errorHandler, boolean append) {
		super(errorHandler);

		this.fragment = fragment;
		this.append = append;
	}

	@Override
	public void onSuccess(TradeListInfo info) {
		fragment.tradeListInfo = info;
		WeakCache.save(TradeListInfo.class.getName() + "-" + fragment.type, fragment.tradeListInfo);

		if (append) {
			if (info != null && info.getItems() != null && !info.getItems().isEmpty()) {
				fragment.page++;
			}

			fragment.appendTrades(info);
		} else {
			fragment.page = 2;

			if (info != null) {
				// With no list yet, the response's own list is taken over and adapter is set to
				// null. Later refreshes clear and refill that same list object.
				if (fragment.trades == null) {
					fragment.adapter = null;
					fragment.trades = info.getItems();
				} else {
					fragment.trades.clear();
					if (info.getItems() != null) {
						fragment.trades.addAll(info.getItems());
					}
				}
			}
			fragment.updateViews();
		}
	}
	
	@Override
	public void onFinish() {
		fragment.refreshList.onPullDownRefreshComplete();
		fragment.refreshList.onPullUpRefreshComplete();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		UiHelper.toast(fragment.getActivity(), errorMessage);
	}

}
