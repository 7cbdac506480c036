/*
 * Hides TradeListFragment's dim overlay when a fade-out animation ends, reaching into the
 * fragment's dimView field directly. Only the end callback does anything.
 */
package com.sytera.app.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the dim overlay once its fade-out has finished.
 */
class TradeFilterFadeOutListener implements Animation.AnimationListener {

    final TradeListFragment fragment;

    TradeFilterFadeOutListener(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * GONE rather than INVISIBLE takes the overlay out of layout. Setting it at the end, not the
     * start, lets the fade play out first.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.dimView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
