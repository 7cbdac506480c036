/*
 * Hot-goods variant of JifenNormalItemView that adds a selector background, vertical padding and a
 * single-line name, with a fixed 0.259 thumb scale and no margins for both layout sizes.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;

import com.sytera.app.R;

public class JifenHotGoodsView extends JifenNormalItemView {

    public JifenHotGoodsView(Context context) {
        super(context);
        init();
    }

    public JifenHotGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JifenHotGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor returns, so nameView must already have been created by
     * the inherited constructor.
     */
    private void init() {
        setBackgroundResource(R.drawable.theme_selector);
        int padding = (int) getResources().getDimension(R.dimen.global_space);
        // Only top and bottom padding is set; any horizontal padding is cleared to zero.
        setPadding(0, padding, 0, padding);
        nameView.setSingleLine();
    }

    @Override
    public float getThumbScaleValue(boolean largeLayout) {
        return 0.259f;
    }

    @Override
    public float getThumbMargins(boolean largeLayout) {
        return 0f;
    }

}
