/*
 * Item view for the mall's nearby-goods grid, built on JifenNormalItemView. It gives the thumbnail
 * equal side margins, uses a fixed thumb scale and margin ratio, and draws a light divider along
 * its right edge.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sytera.app.R;
import com.sytera.app.utils.DisplayUtils;

public class JifenMallAroundView extends JifenNormalItemView {
    private Paint dividerPaint;

    public JifenMallAroundView(Context context) {
        super(context);
    }

    public JifenMallAroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each side margin is 35.38% of the thumbnail width, e.g. a 200 px thumb gets 70 px on the
     * left and on the right; this uses the width set by the superclass.
     */
    @Override
    protected void initLayout(boolean largeLayout) {
        super.initLayout(largeLayout);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(getResources().getColor(R.color.theme_color_divider_light));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        params.leftMargin = (int) (params.width * 0.3538f);
        params.rightMargin = params.leftMargin;
        thumbView.setLayoutParams(params);
    }

    @Override
    public float getThumbScaleValue(boolean largeLayout) {
        return 0.203f;
    }

    @Override
    public float getThumbMargins(boolean largeLayout) {
        return 0.3538f;
    }

    /**
     * The line is drawn after super.onDraw so it sits on top of the content, running from one dp
     * inside the right edge at the top to the right edge at the bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dividerWidth = DisplayUtils.dipToPixels(context, 1f);
        canvas.drawLine(getWidth() - dividerWidth, 0, getWidth(), getHeight(), dividerPaint);
    }
}
