/*
 * Applies a page of points trades to JifenAccountFragment. The first success creates tradeList and
 * the adapter. A refresh sets pageNumber to 2, refills the list and attaches the adapter. A
 * load-more appends, advances pageNumber only for a non-empty page, and notifies the adapter.
 * Paging stops once the list reaches the reported total.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenTradeListData;

import java.util.ArrayList;

class JifenTradeListCallback extends ApiCallback<JifenTradeListData> {
	final JifenAccountFragment fragment;
	final boolean loadMore;

	JifenTradeListCallback(JifenAccountFragment jifenAccountFragment,
			ApiErrorHandler defaultHandler, boolean loadMore) {
		super(defaultHandler);
		fragment = jifenAccountFragment;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(@android.support.annotation.NonNull JifenTradeListData object) {
		fragment.tradeListData = object;
		if (fragment.tradeList == null) {
			fragment.tradeList = new ArrayList<>();
			// The fragment.new syntax builds the inner adapter bound to this fragment.
			fragment.adapter = fragment.new JifenAccountAdapter();
		}
		if (!loadMore) {
			fragment.pageNumber = 2;
			fragment.tradeList.clear();
			fragment.tradeList.addAll(fragment.tradeListData.getItems());

			// The adapter is attached on each refresh, which also covers the first one, when the
			// adapter was just created.
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			if (object.getItems().size() > 0) {
				fragment.pageNumber++;
			}
			if (fragment.tradeList == null) {
				fragment.tradeList = new ArrayList<>();
			}
			fragment.tradeList.addAll(fragment.tradeListData.getItems());
			
			fragment.adapter.notifyDataSetChanged();
		}

		// For example, with a total of 25 and 20 loaded, paging continues. The next page of 5
		// brings the size to 25, which turns load-more off. A total of 0 turns it off at once.
		if (object.getTotal() == 0 || fragment.tradeList.size() >= object.getTotal()) {
		    fragment.refreshListView.setHasMoreData(false);
		}
	}

	@Override
	public void onFailure(int code, String message) {
		
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.onPullDownRefreshComplete();
	}
}
