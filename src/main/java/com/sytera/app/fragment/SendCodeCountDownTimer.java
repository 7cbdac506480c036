/*
 * Drives the resend countdown on the send-code button of VerifyMobileFragment. It reports the
 * whole seconds left on each tick and 0 when done.
 */
package com.sytera.app.fragment;

import android.os.CountDownTimer;

class SendCodeCountDownTimer extends CountDownTimer {
    final VerifyMobileFragment fragment;

    SendCodeCountDownTimer(VerifyMobileFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 59400 ms left gives 59.
        int seconds = (int)(millisUntilFinished / 1000L);
        this.fragment.updateCountDown(seconds);
    }

    @Override
    public void onFinish() {
        this.fragment.updateCountDown(0);
    }
}
