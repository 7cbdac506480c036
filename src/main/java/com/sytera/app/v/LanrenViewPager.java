package com.sytera.app.v;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Add getPanelView() method to get the PanelView with the given index.
 */
public class LanrenViewPager extends ViewPager {
    public LanrenViewPager(Context context) {
        super(context);
    }

    public LanrenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the page tagged "panelView" + pos, e.g. "panelView2". Returns null when no such page
     * is attached.
     */
    public PanelView getPanelView(int pos) {
        return (PanelView) findViewWithTag("panelView" + pos);
    }
}
