/*
 * Keeps the coupon tab radio buttons in step with pager swipes by checking the radio id for the
 * selected page.
 */
package com.sytera.app.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener3 implements ViewPager.OnPageChangeListener {

    final CouponTabFragment fragment;

    TabPageChangeListener3(CouponTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Negative positions, and positions greater than the array length, fall back to the first
        // tab.
        if (position < 0 || position > fragment.typeIds.length) {
            position = 0;
        }
        // This check fires TabCheckedListener, which selects the same page again.
        fragment.radioGroup.check(fragment.typeIds[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
