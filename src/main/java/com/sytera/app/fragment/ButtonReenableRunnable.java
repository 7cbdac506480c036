/*
 * Runnable that turns a compound button back on; the push switch listener posts it one second
 * after disabling the toggle, so rapid re-toggling is blocked until then.
 */
package com.sytera.app.fragment;

import android.widget.CompoundButton;

class ButtonReenableRunnable implements Runnable {

    final PushSwitchListener pushListener;
    final CompoundButton button;

    ButtonReenableRunnable(PushSwitchListener pushListener, CompoundButton button) {
        this.pushListener = pushListener;
        this.button = button;
    }

    @Override
    public void run() {
        button.setEnabled(true);
    }
}
