/*
 * A text view that draws its text struck through, by ORing the strike-through flag into its paint
 * flags at construction while keeping any flags already set.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikeThroughTextView extends TextView {

    public StrikeThroughTextView(Context context) {
        super(context);
        applyStrikeThrough();
    }

    public StrikeThroughTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStrikeThrough();
    }

    private void applyStrikeThrough() {
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
