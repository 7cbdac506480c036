/*
 * Keeps the radio group in step with swipes: page 0 checks jifen_shipping and any other page
 * checks jifen_not_shipping. RadioGroup ignores a check of the button already checked, so this
 * listener and ShippingCheckedListener do not keep calling each other.
 */
package com.sytera.app.fragment;

import android.support.v4.view.ViewPager;

import com.sytera.app.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final JifenExchangeHistoryTabsFragment fragment;

    TabPageChangeListener(JifenExchangeHistoryTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            fragment.radioGroup.check(R.id.jifen_shipping);
        } else {
            fragment.radioGroup.check(R.id.jifen_not_shipping);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
