/*
 * A TextView that always reports itself as focused, so its marquee starts and keeps running even
 * while another view holds real focus.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A single-line text that keeps scrolling (ellipsize marquee) without needing focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The marquee only runs on a focused or selected TextView.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
