/*
 * Single-line section title on a white background. onDraw paints a band in the activity background
 * colour across the top, then a divider line along the bottom edge. Both are drawn after the text,
 * so they cover whatever text or background lies beneath them.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sytera.app.R;

public class JifenTitleView extends TextView {
    private Paint dividerPaint;
    private Paint backgroundPaint;

    public JifenTitleView(Context context) {
        super(context);
        init();
    }

    public JifenTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.global_space_tiny));
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
        int padding = (int) getResources().getDimension(R.dimen.global_space_tiny);
        // The top padding is three times the side and bottom padding, which shifts the text down
        // from the band that onDraw paints at the top.
        setPadding(padding, padding * 3, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        dividerPaint = new Paint();
        dividerPaint.setColor(getResources().getColor(R.color.theme_color_divider_light));
        dividerPaint.setStrokeWidth(getResources().getDimension(R.dimen.normal_divider));

        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.theme_activity_background));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The band is global_space tall and is redrawn on every frame over the white background.
        canvas.drawRect(0, 0, getWidth(), getResources().getDimension(R.dimen.global_space), backgroundPaint);
        // Moving the line up by half its stroke keeps the whole stroke inside the view, e.g. a 2
        // px stroke is centred at height - 1 and covers the last two rows of pixels.
        int dividerHeight = (int) (dividerPaint.getStrokeWidth() / 2);
        canvas.drawLine(0, getHeight() - dividerHeight, getWidth(), getHeight() - dividerHeight, dividerPaint);
    }
}
