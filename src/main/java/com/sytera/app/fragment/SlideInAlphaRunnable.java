package com.sytera.app.fragment;

import android.animation.ObjectAnimator;

/**
 * Moves the platform rate title right by half the platform rate's width, fading it in, so it stays
 * under the platform rate.
 */
class SlideInAlphaRunnable implements Runnable {

    final ProjectDetailFragment fragment;

    SlideInAlphaRunnable(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ObjectAnimator.ofFloat(fragment.platformRateTitleView, "translationX", fragment.platformRateTitleView.getTranslationX(), fragment.platformRateView.getWidth() / 2f).setDuration(300).start();
        ObjectAnimator.ofFloat(fragment.platformRateTitleView, "alpha", 0, 1).setDuration(300).start();
    }
}
