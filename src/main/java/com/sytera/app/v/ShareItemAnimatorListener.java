/*
 * Animator listener on a share item's entry animation; it makes the item visible when the
 * animation starts and does nothing at the end.
 */
package com.sytera.app.v;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Share items are laid out invisible; each shows when its delayed animation starts, so it does not
 * flash at its final place before sliding in.
 */
class ShareItemAnimatorListener extends AnimatorListenerAdapter {

    /**
     * The item this listener reveals.
     */
    final View view;

    ShareItemAnimatorListener(ShareView shareView, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
