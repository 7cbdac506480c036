/*
 * CountDownTimer that forwards each tick to JifenLimitedTimeView. When time runs out, it resets
 * the view's time and marks the view's image with a fixed label.
 */
package com.sytera.app.v;

import android.os.CountDownTimer;

class LimitedTimeCountDownTimer extends CountDownTimer {

    final JifenLimitedTimeView view;

    LimitedTimeCountDownTimer(JifenLimitedTimeView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The time is reset before the image mark is set.
        view.resetTime();
        view.image.setMarkedStr("已结束");
    }
}
