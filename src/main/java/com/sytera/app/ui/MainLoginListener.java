/*
 * Dialog button handler that, whichever button was pressed, opens login from MainActivity via
 * UiHelper.gotoLogin without finishing MainActivity.
 */
package com.sytera.app.ui;

import android.content.DialogInterface;

import com.sytera.app.utils.UiHelper;

class MainLoginListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainLoginListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiHelper.gotoLogin(activity);
    }

}
