/*
 * Small filled dot in the theme color, always sized at twice a 6dp radius converted to pixels with
 * the display density. setColor changes the fill and redraws.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.sytera.app.R;

public class PointView extends View {
    private Paint paint;
    private int radiusPx;
    private int radiusDp = 6;
    private int color;

    public PointView(Context context) {
        super(context);
        initPaint();
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        color = getResources().getColor(R.color.theme_color);
        paint.setColor(color);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Truncated to an int: at density 1.5 the radius is 9px and the view is 18px square.
        radiusPx = (int) (density * radiusDp);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so layout_width and layout_height do not change the
        // size.
        int d = 2 * radiusPx;
        setMeasuredDimension(d, d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres on the canvas; the dot's diameter equals the size set in onMeasure.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radiusPx, paint);
    }
}
