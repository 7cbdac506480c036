/*
 * Shows a short single-line white label on a filled rounded rectangle in a colour set at runtime.
 * The label starts GONE; setTagText shows it only for non-empty text, and hideTag hides it. onDraw
 * paints the rounded background before the superclass draws the text.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.sytera.app.R;

public class GoodsTagView extends TextView {
    private Paint paint;
    private int tagColor;
    private RectF rect;
    private Rect clipRect;

    public GoodsTagView(Context context) {
        super(context);
        init();
    }

    public GoodsTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        // Hidden by default, so a tag only appears after setTagText receives non-empty text.
        setVisibility(GONE);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.global_space_tiny);
        int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
        clipRect = new Rect();
    }

    public void setTagText(String text) {
        if (!TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
            setText(text);
        } else {
            hideTag();
        }
    }

    /**
     * postInvalidate queues a redraw, so this may also be called off the UI thread; before any
     * call, tagColor is 0, which is fully transparent.
     */
    public void setTagColor(int color) {
        tagColor = color;
        postInvalidate();
    }

    public void hideTag() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(tagColor);
        // The rectangle starts at the clip origin and spans the measured size.
        canvas.getClipBounds(clipRect);
        float x = clipRect.left;
        float y = clipRect.top;
        // A corner radius of half the height gives fully rounded ends, e.g. 40 px tall means a 20
        // px radius.
        float radius = getMeasuredHeight() / 2.0f;
        rect.set(x, y, x + getMeasuredWidth(), y + getMeasuredHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Called after the background is drawn so the text lands on top of it.
        super.onDraw(canvas);
    }
}
