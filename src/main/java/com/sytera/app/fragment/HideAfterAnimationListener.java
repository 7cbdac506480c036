package com.sytera.app.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the platform rate once its fade-out ends. A cancelled animation leaves it visible.
 */
class HideAfterAnimationListener implements Animator.AnimatorListener {

    final ProjectDetailFragment fragment;

    HideAfterAnimationListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.platformRateView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
