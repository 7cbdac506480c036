/*
 * Picked-goods variant of JifenNormalItemView whose thumb scale depends on the layout size while
 * its margin ratio stays fixed.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;

public class JifenMallPickedView extends JifenNormalItemView {

    public JifenMallPickedView(Context context) {
        super(context);
    }

    public JifenMallPickedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getThumbScaleValue(boolean largeLayout) {
        // The large layout uses 0.234 and the small one 0.156; the margin ratio below is 0.221 for
        // both.
        return largeLayout ? 0.234f : 0.156f;
    }

    @Override
    public float getThumbMargins(boolean largeLayout) {
        return 0.221f;
    }
}
