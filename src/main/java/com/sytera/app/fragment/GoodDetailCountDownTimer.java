/*
 * Forwards the remaining milliseconds of each tick to the goods detail fragment's updateCountDown,
 * and calls resetCountDown when time runs out. The constructor passes the duration and tick
 * interval straight to CountDownTimer.
 */
package com.sytera.app.fragment;

import android.os.CountDownTimer;

class GoodDetailCountDownTimer extends CountDownTimer {
    final JifenGoodDetailFragment owner;

    GoodDetailCountDownTimer(JifenGoodDetailFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.updateCountDown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        owner.resetCountDown();
    }
}
