/*
 * Switches the coupon pager to the page whose radio button was checked.
 */
package com.sytera.app.fragment;

import android.widget.RadioGroup;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final CouponTabFragment fragment;

    TabCheckedListener(CouponTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Page 0 is used when the checked id is not in typeIds, for example -1 when the group is
        // cleared.
        int position = 0;
        for (int i  = 0; i < fragment.typeIds.length; ++i) {
            if (fragment.typeIds[i] == checkedId) {
                position = i;
                break;
            }
        }
        // Checking a radio button and selecting a page call each other, but the second call asks
        // for the page already shown.
        fragment.viewPager.setCurrentItem(position);
    }
}
