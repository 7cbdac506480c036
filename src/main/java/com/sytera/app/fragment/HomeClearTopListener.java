/*
 * Dialog button handler for LRCalendarFragment. It returns to the home screen through
 * UiHelper.gotoHomeClearTop, whichever button was pressed.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

import com.sytera.app.utils.UiHelper;

class HomeClearTopListener implements DialogInterface.OnClickListener {
    final LRCalendarFragment fragment;

    HomeClearTopListener(LRCalendarFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiHelper.gotoHomeClearTop(fragment.activity);
    }
}
