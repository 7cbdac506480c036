/*
 * A ReplacementSpan that reserves the text width plus 6 dp, then paints a filled rounded box 4 dp
 * wider than the text starting 1 dp in, and draws the text 3 dp in. This leaves 1 dp of space on
 * each side of the box and 2 dp between the box edge and the text.
 */
package com.sytera.app.v;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned countdown digits in white on a rounded box of the text colour. Padding and
 * corners are given in dp and scaled by the density passed in.
 */
public class CountdownSpan extends ReplacementSpan {
    private final float density;

    public CountdownSpan(float density) {
        this.density = density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + 6 * density);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // after the white text.
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + 4 * density;
        // At density 2 with 20 px of text: the span is 32 px wide, the box runs from x+2 to x+30,
        // and the text starts at x+6.
        canvas.drawRoundRect(new RectF(x + density, top, x + density + width, bottom), 2 * density, 2 * density, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + 3 * density, y, paint);
        paint.setColor(color);
    }
}
