/*
 * Coupon variant of JifenNormalItemView: after the inherited layout is built it hides the name
 * view, and it reports a fixed 0.2 thumb scale with zero margins for both layout sizes.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;

public class JifenCouponView extends JifenNormalItemView {
    public JifenCouponView(Context context) {
        super(context);
    }

    public JifenCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayout(boolean largeLayout) {
        super.initLayout(largeLayout);
        // Runs after the superclass has set up its views, so nameView already exists when it is
        // hidden.
        nameView.setVisibility(GONE);
    }

    @Override
    public float getThumbScaleValue(boolean largeLayout) {
        return 0.2f;
    }

    @Override
    public float getThumbMargins(boolean largeLayout) {
        return 0;
    }
}
