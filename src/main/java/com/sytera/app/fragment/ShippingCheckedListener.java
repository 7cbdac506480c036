/*
 * Moves the history pager to page 0 when jifen_shipping is checked. Any other checked id moves it
 * to page 1, including -1 when the group is cleared.
 */
package com.sytera.app.fragment;

import android.widget.RadioGroup;

import com.sytera.app.R;

class ShippingCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final JifenExchangeHistoryTabsFragment fragment;

    ShippingCheckedListener(JifenExchangeHistoryTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.jifen_shipping) {
            fragment.viewPager.setCurrentItem(0);
        } else {
            fragment.viewPager.setCurrentItem(1);
        }
    }
}
