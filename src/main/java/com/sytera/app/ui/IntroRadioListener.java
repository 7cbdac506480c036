/*
 * Turns a checked indicator button in IntroActivity into a smooth scroll of the pager to the
 * matching page.
 */
package com.sytera.app.ui;

import android.widget.RadioGroup;

class IntroRadioListener implements RadioGroup.OnCheckedChangeListener {

    final IntroActivity activity;

    IntroRadioListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: with indicatorIds {a, b, c} and b checked, the pager goes to page 1. An id not
        // in the array falls back to page 0.
        int pos = 0;
        for (int i = 0; i < activity.indicatorIds.length; i++) {
            if (activity.indicatorIds[i] == checkedId) {
                pos = i;
                break;
            }
        }
        activity.pager.setCurrentItem(pos, true);
    }

}
