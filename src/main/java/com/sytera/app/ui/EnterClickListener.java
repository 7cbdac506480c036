/*
 * Click handler that cancels the pending messages with what 1 on the EnterActivity handler, then
 * moves straight to the next screen.
 */
package com.sytera.app.ui;

import android.view.View;

class EnterClickListener implements View.OnClickListener {

    final EnterActivity activity;

    EnterClickListener(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeMessages(1);
        activity.goToNextScreen();
    }

}
