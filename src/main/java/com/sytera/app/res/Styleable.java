package com.sytera.app.res;

import com.sytera.app.R;

/**
 * Attribute arrays of the app's views, from the declare-styleable resources.
 */
public final class Styleable {
    /** 0 orientation: horizontal (0) or vertical (1). */
    public static final int[] jifen_normal_item_view_oritation = R.styleable.JifenNormalItemView;
    /** 0 text of the right icon. */
    public static final int[] EnhancedEditText = R.styleable.EnhancedEditText;
}
