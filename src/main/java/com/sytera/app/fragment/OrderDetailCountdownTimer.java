/*
 * Countdown timer bound to an order detail fragment. Each tick and the final finish call the
 * fragment's updateCountDown; millisUntilFinished is not passed on.
 */
package com.sytera.app.fragment;

import android.os.CountDownTimer;

class OrderDetailCountdownTimer extends CountDownTimer {

    final OrderDetailFragment fragment;

    OrderDetailCountdownTimer(OrderDetailFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.updateCountDown();
    }

    @Override
    public void onFinish() {
        fragment.updateCountDown();
    }
}
