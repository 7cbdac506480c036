/*
 * A Drawable that draws one string with an anti-aliased, centre-aligned paint. The builder-style
 * color and sizeRes calls set up the paint and return the same instance, so they can be chained.
 * Until sizeRes is called the size is 0, so the intrinsic size is 0 and the bounds are empty.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a short text, such as an icon character, centred in a square of the given size.
 */
public class IconDrawable extends Drawable {

    private final Context context;
    private final String text;
    private final Paint paint;
    private int size;

    public IconDrawable(Context context, String text) {
        this.context = context;
        this.text = text;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IconDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    /**
     * Sets both the square's side and the text size to a dimension resource.
     */
    public IconDrawable sizeRes(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels, so the text size and the bounds share one
        // integer value.
        size = context.getResources().getDimensionPixelSize(dimenRes);
        paint.setTextSize(size);
        setBounds(0, 0, size, size);
        invalidateSelf();
        return this;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean puts the glyphs'
        // vertical middle on the centre; e.g. ascent -30 and descent 10 with a centre of 40 give a
        // baseline of 50.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because anti-aliased text leaves the rest of the square transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
