/*
 * Hides the fragment's platformRateTitleView only after the animation it listens to ends, so the
 * view stays visible for the whole run.
 */
package com.sytera.app.fragment;

import android.animation.Animator;
import android.view.View;

class ProjectDetailHideListener implements Animator.AnimatorListener {

    final ProjectDetailFragment fragment;

    ProjectDetailHideListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This is also reached after a cancel, because Animator.cancel ends the animation.
        fragment.platformRateTitleView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
