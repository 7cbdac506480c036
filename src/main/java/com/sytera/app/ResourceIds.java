package com.sytera.app;

/**
 * Attribute arrays of the app's views, from the declare-styleable resources.
 */
public final class ResourceIds {

    public static final class Styleable {
        /** 0 track color, 1 value color. */
        public static final int[] PanelView = R.styleable.PanelView;
        /** 0 title, 1 value, 2 title color, 3 value color. */
        public static final int[] KeyValueItemView = R.styleable.KeyValueItemView;
    }
}
