/*
 * Overrides both startScroll forms so that any duration passed in, including a ViewPager's
 * distance-based one, is replaced by DURATION.
 */
package com.sytera.app.v;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A pager scroller whose scrolls all take the same time, however far they go, so the banner
 * slides slowly to the next page.
 */
public class FixedDurationScroller extends Scroller {

    /**
     * Milliseconds for every scroll.
     */
    private static final int DURATION = 800;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
