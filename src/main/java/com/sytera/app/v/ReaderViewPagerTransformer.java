/*
 * Zooms and fades each page by its position relative to the centre, where 0 is centred and ±1 is
 * one page away.
 */
package com.sytera.app.v;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transitions of the post reader.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

    public enum TransformType {
        /** Side pages shrink to 85% and fade to half opacity; the centred page is full size. */
        ZOOM
    }

    private static final float MIN_SCALE = 0.85f;

    private final TransformType type;

    public ReaderViewPagerTransformer(TransformType type) {
        this.type = type;
    }

    @Override
    public void transformPage(View page, float position) {
        if (type == TransformType.ZOOM) {
            // Pages more than one page away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                // Scale falls linearly from 1 at the centre to 0.85 one page away, and alpha maps
                // that range onto 1 down to 0.5; e.g. position 0.5 gives scale 0.925 and alpha
                // 0.75.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(0.5f + (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f);
            }
        }
    }
}
