/*
 * Keeps a banner's radio indicator in step with its ViewPager, acting only on page selection and
 * ignoring scroll progress and state changes.
 */
package com.sytera.app.adapter2;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

/**
 * Checks the indicator button that matches the selected page.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    final HomeViewFactory owner;
    final RadioGroup indicator;

    PageIndicatorListener(HomeViewFactory owner, RadioGroup indicator) {
        this.owner = owner;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Button ids equal page positions, so selecting page 2 checks the button with id 2, and
        // RadioGroup unchecks the others.
        indicator.check(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
