package com.sytera.app.fragment;

import android.animation.ObjectAnimator;

/**
 * Moves the platform rate right by half its width while it fades in. hideRateAnimated moves it
 * back to 0 and fades it out.
 */
class SlideInRunnable implements Runnable {

    final ProjectDetailFragment fragment;

    SlideInRunnable(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ObjectAnimator.ofFloat(fragment.platformRateView, "translationX", fragment.platformRateView.getTranslationX(), fragment.platformRateView.getWidth() / 2f).setDuration(300).start();
        ObjectAnimator.ofFloat(fragment.platformRateView, "alpha", 0, 1).setDuration(300).start();
    }
}
