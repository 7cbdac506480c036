/*
 * Keeps CalendarView's animating field true while the stretch animation runs, in the same way as
 * the shrink listener.
 */
package com.sytera.app.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the calendar as animating while its stretch animation runs.
 */
class StretchAnimatorListener extends AnimatorListenerAdapter {

    final CalendarView calendarView;

    StretchAnimatorListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        calendarView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also reached after a cancel, so a stopped animation does not leave the flag set.
        calendarView.animating = false;
    }
}
