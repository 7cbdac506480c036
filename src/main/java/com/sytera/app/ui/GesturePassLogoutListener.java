/*
 * Dialog button handler for GesturePassActivity that, whichever button was pressed, sends the user
 * to login via UiHelper.gotoLogin with true and then finishes the gesture screen.
 */
package com.sytera.app.ui;

import android.content.DialogInterface;

import com.sytera.app.utils.UiHelper;

class GesturePassLogoutListener implements DialogInterface.OnClickListener {

    final GesturePassActivity activity;

    GesturePassLogoutListener(GesturePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiHelper.gotoLogin(activity, true);
        activity.finish();
    }

}
