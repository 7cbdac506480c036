package com.sytera.app.fragment;

import android.animation.ObjectAnimator;

/**
 * Moves the annual rate and its title left by half the rate's width, making room for the platform
 * rate on the right. hideRateAnimated slides them back to 0.
 */
class SlideOutRunnable implements Runnable {

    final ProjectDetailFragment fragment;

    SlideOutRunnable(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        float distance = -fragment.rateView.getWidth() / 2f;
        ObjectAnimator.ofFloat(fragment.rateView, "translationX", fragment.rateView.getTranslationX(), distance).setDuration(300).start();
        ObjectAnimator.ofFloat(fragment.rateTitleView, "translationX", fragment.rateTitleView.getTranslationX(), distance).setDuration(300).start();
    }
}
