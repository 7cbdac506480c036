/*
 * Applies one page of invite rewards to InviteRewardListFragment. A load-more result advances
 * pageNumber only when it is non-empty, then goes to appendItems. A refresh sets pageNumber to 2,
 * so the next load-more asks for page 2, and replaces rewardItems before redrawing. onFinish
 * completes both pull directions.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.InviteRewardInfo;

class InviteRewardCallback extends ApiCallback<InviteRewardInfo> {
	final InviteRewardListFragment fragment;
	final boolean loadMore;

	InviteRewardCallback(InviteRewardListFragment inviteRewardListFragment,
			ApiErrorHandler defaultHandler, boolean loadMore) {
		super(defaultHandler);
		fragment = inviteRewardListFragment;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(InviteRewardInfo object) {
		fragment.rewardInfo = object;
		if (loadMore) {
			if (fragment.rewardInfo != null && !fragment.rewardInfo.isEmpty()) {
				fragment.pageNumber++;
			}
			// Load-more results are appended by appendItems.
			fragment.appendItems(object);
		} else {
			fragment.pageNumber = 2;

			// A null response on refresh leaves rewardItems unchanged but still redraws.
			if (object != null) {
				// The first refresh adopts the response's list; later refreshes clear and refill
				// the existing list, so a null item list leaves it empty.
				if (fragment.rewardItems == null) {
					fragment.rewardItems = object.getItems();
				} else {
					fragment.rewardItems.clear();
					if (object.getItems() != null) {
						fragment.rewardItems.addAll(object.getItems());
					}
				}
			}
			fragment.updateViews();
		}
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.showToast(message);
	}

	@Override
	public void onFinish() {
	    fragment.refreshListView.onPullDownRefreshComplete();
	    fragment.refreshListView.onPullUpRefreshComplete();
	}

}
