/*
 * GridView that measures at its full content height, so it can sit inside a scrolling parent such
 * as a ListView.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A inner GridView used in ListView.
 */
public class ListInnerGridView extends GridView {
    public ListInnerGridView(Context context) {
        super(context);
    }

    public ListInnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec; with AT_MOST the
        // grid takes the height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
