/*
 * Checks, after a page has been shown, whether more coupons remain. If the whole list fits on
 * screen without scrolling, it loads the next page at once, because the user cannot scroll to
 * trigger a pull-up load.
 */
package com.sytera.app.fragment;

class LoadMoreRunnable implements Runnable {

    final CouponListFragment fragment;

    LoadMoreRunnable(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int x = fragment.listView.getLastVisiblePosition();
        // More data remains when the server total exceeds the rows shown. For example, a total of
        // 25 with 10 rows gives true.
        boolean hasValue = fragment.couponData.getTotal() > fragment.listView.getCount();
        fragment.couponListView.setHasMoreData(hasValue);
        // Load the next page right away when the whole list already fits on screen
        if (hasValue && x >= (fragment.listView.getCount() - 1)) {
            if (fragment.listView.getFirstVisiblePosition() == 0) {
                // The first row's top at or below the top padding means the list is not scrolled
                // at all. This line needs at least one child view.
                if (fragment.listView.getChildAt(0).getTop() >= fragment.listView.getPaddingTop()) {
                    fragment.getData(true);
                }
            }
        }
    }
}
