/*
 * Listens to a ProjectDetailFragment animation, and when it ends hides the fragment's rateAddView
 * and clears rateToggled; the other callbacks do nothing.
 */
package com.sytera.app.fragment;

import android.animation.Animator;
import android.view.View;

class ProjectDetailAnimEndListener implements Animator.AnimatorListener {

    final ProjectDetailFragment fragment;

    ProjectDetailAnimEndListener(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel also delivers onAnimationEnd, so a cancelled animation still leaves the
        // view gone and the flag reset.
        fragment.rateAddView.setVisibility(View.GONE);
        fragment.rateToggled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
