/*
 * Keeps CalendarView's animating field true for as long as the shrink animation runs, so code that
 * reads the field can tell an animation is under way.
 */
package com.sytera.app.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the calendar as animating while its shrink animation runs.
 */
class ShrinkAnimatorListener extends AnimatorListenerAdapter {

    final CalendarView calendarView;

    ShrinkAnimatorListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        calendarView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An Animator also calls onAnimationEnd after a cancel, so the flag is cleared in that
        // case too.
        calendarView.animating = false;
    }
}
