package com.sytera.app.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Fades the "+" between the two rates in over 300 ms. The rate toggle is released when the fade
 * ends, so the detail button works again only after the split is fully shown.
 */
class FadeInRunnable implements Runnable, Animator.AnimatorListener {

    final ProjectDetailFragment fragment;

    FadeInRunnable(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.rateAddView, "alpha", fragment.rateAddView.getAlpha(), 1).setDuration(300);
        animator.addListener(this);
        animator.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.rateToggled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
