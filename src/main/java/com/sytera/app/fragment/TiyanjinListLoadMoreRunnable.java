/*
 * Runnable that sets the load-more flag by comparing listData's total with the list's row count.
 * It requests the next page when more exist and every row already fits on screen, since then no
 * scroll could trigger loading.
 */
package com.sytera.app.fragment;

class TiyanjinListLoadMoreRunnable implements Runnable{
	
	final TiyanjinListFragment fragment;
	
	TiyanjinListLoadMoreRunnable(TiyanjinListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// more loading
		int pos = fragment.listView.getLastVisiblePosition();
		
		boolean hasMore = fragment.listData.getTotal() > fragment.listView.getCount();//已加载数小于总数
		
		fragment.pullRefreshList.setHasMoreData(hasMore);
		
		if (hasMore && pos >= fragment.listView.getCount()-1
				&& fragment.listView.getFirstVisiblePosition() == 0
				&& fragment.listView.getChildAt(0).getTop() >= fragment.listView.getPaddingTop())
			fragment.getData(true);
	}
}
