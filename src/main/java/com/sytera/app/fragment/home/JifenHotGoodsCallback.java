/*
 * Handles each page of points-mall hot goods and merges it into the fragment's shared mallData,
 * then tells the pull-to-refresh list whether more pages remain. A fresh load replaces the stored
 * goods and sets pageIndex to 2, because page 1 has just arrived. A load-more appends the items
 * and advances pageIndex only when the page is non-empty. onFinish ends the loading state and the
 * pull-up animation on success and on failure.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenHotGoods;
import com.sytera.app.utils.ListUtils;

class JifenHotGoodsCallback extends ApiCallback<JifenHotGoods> {
	final JifenMallFragment fragment;
	final boolean loadMore;
	
	JifenHotGoodsCallback(JifenMallFragment fragment, ApiErrorHandler errorHandler, boolean loadMore) {
		super(errorHandler);
		this.fragment = fragment;
		this.loadMore = loadMore;
	}
	
	@Override
	public void onSuccess(JifenHotGoods hotGoods) {
		if (loadMore) {
			// An empty or missing page leaves pageIndex unchanged, so the next pull-up asks for
			// the same page again.
			if (!ListUtils.isEmpty(hotGoods.getItems())) {
				fragment.pageIndex++;
				// If no page has been stored yet, the incoming page object becomes the list, and
				// later pages append to its items.
				if(fragment.mallData.getHotGoods() == null) {
					fragment.mallData.setHotGoods(hotGoods);
				} else {
					fragment.mallData.getHotGoods().getItems().addAll(hotGoods.getItems());
				}
			}
		} else {
			fragment.pageIndex = 2;
			fragment.mallData.setHotGoods(hotGoods);
		}
		// Stops further pull-up loads once all goods are shown. For example, total 20 with 20
		// items loaded, and turns loading back on when more goods remain.
		if(fragment.mallData.getHotGoods() == null || (fragment.mallData.getHotGoods() != null && fragment.mallData.getHotGoods().getTotal() <= fragment.mallData.getHotGoods().getItems().size())) {
			fragment.refreshListView.setHasMoreData(false);
		} else {
			fragment.refreshListView.setHasMoreData(true);
		}
		// The adapter always gets the whole mallData, header data and goods together, so both
		// parts redraw from one object.
		fragment.adapter.setData(fragment.mallData);
	}

	@Override
	public void onFailure(int errCode, String errMessage) {
		fragment.showToast(errMessage);
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
        fragment.refreshListView.onPullUpRefreshComplete();
	}
}
