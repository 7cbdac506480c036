/*
 * Converts sizes for the current screen.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /**
     * Screen width over the 640 px wide design, the factor that design pixel sizes are multiplied
     * by.
     */
    public static float getScaleRate(Context context) {
        // A 1080 px wide screen gives 1080 / 640 = 1.6875.
        return context.getResources().getDisplayMetrics().widthPixels / 640F;
    }

    public static float dipToPixels(Context context, float dip) {
        // At density 3.0, 10 dip gives 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
