package com.sytera.app.resource;

import com.sytera.app.R;

/**
 * Attribute arrays of the app's views, from the declare-styleable resources.
 */
public final class Styleable {
    /** 0 title, 1 amount. */
    public static final int[] AccountItem = R.styleable.AccountItem;
    /** 0 primary text, 1 secondary text. */
    public static final int[] SimpleMenuItem = R.styleable.SimpleMenuItem;
}
