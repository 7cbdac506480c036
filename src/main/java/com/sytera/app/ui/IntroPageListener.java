/*
 * Keeps IntroActivity's radio indicator on the page the pager settles on. indicatorIds is indexed
 * by page position, so it needs an entry for every page. IntroRadioListener does the reverse
 * mapping.
 */
package com.sytera.app.ui;

import android.support.v4.view.ViewPager;

class IntroPageListener implements ViewPager.OnPageChangeListener {

    final IntroActivity activity;

    IntroPageListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicator.check(activity.indicatorIds[position]);
    }

}
