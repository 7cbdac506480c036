/*
 * Dialog button handler that, whichever button fired it, asks GesturePassActivity to start its
 * reset screen.
 */
package com.sytera.app.ui;

import android.content.DialogInterface;

class GesturePassResetListener implements DialogInterface.OnClickListener {

    final GesturePassActivity activity;

    GesturePassResetListener(GesturePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startResetActivity();
    }

}
