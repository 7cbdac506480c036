package com.sytera.app.fragment;

class LoadMoreChecker implements Runnable {

    final OrderListFragment fragment;

    LoadMoreChecker(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int x = fragment.listView.getLastVisiblePosition();
        // More data exists while the reported total exceeds the rows the adapter holds.
        boolean hasValue = fragment.orderListData.getTotal() > fragment.adapter.getCount();
        fragment.pullRefreshList.setHasMoreData(hasValue);
        // Load the next page right away when the whole list already fits on screen
        if (hasValue && x >= (fragment.listView.getCount() - 1)) {
            if (fragment.listView.getFirstVisiblePosition() == 0) {
                if (fragment.listView.getChildAt(0).getTop() >= fragment.listView.getPaddingTop()) {
                    fragment.getData(true);
                }
            }
        }
    }
}
