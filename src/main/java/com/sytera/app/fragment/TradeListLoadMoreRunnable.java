/*
 * Sets the load-more flag by comparing tradeListInfo's total with the list's row count. When more
 * rows exist and every row already fits on screen, it requests the next page.
 */
package com.sytera.app.fragment;

class TradeListLoadMoreRunnable implements Runnable {
	
	final TradeListFragment fragment;

	TradeListLoadMoreRunnable(TradeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// more loading
		int pos = fragment.listView.getLastVisiblePosition();

		boolean hasMore = fragment.tradeListInfo.getTotal() > fragment.listView.getCount();

		fragment.refreshList.setHasMoreData(hasMore);

		// This return keeps an empty list away from getChildAt(0), which has no child to return.
		if (fragment.listView.getCount() == 0) {
			return;
		}

		if (hasMore && pos >= fragment.listView.getCount() - 1 && fragment.listView.getFirstVisiblePosition() == 0 && fragment.listView.getChildAt(0).getTop() >= fragment.listView.getPaddingTop()) {
			fragment.getData(true);
		}
	}
}
