/*
 * Rounded image view that can overlay a dark translucent disc with a short text mark on top of the
 * image. setMarkedStr, showMark and hideMark only change state and request a redraw. onDraw draws
 * the mark after the image whenever the mark is not hidden and the text is non-empty, and it sizes
 * the text on each draw to fit inside the disc.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sytera.app.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

public class MarkableRoundedImageView extends RoundedImageView {
    /**
     * Starts false, so a mark set with setMarkedStr shows at once; hideMark keeps the text for a
     * later showMark.
     */
    private boolean hidden;
    private String markedStr;
    private Paint fillPaint;
    private Paint textPaint;

    public MarkableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MarkableRoundedImageView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#af000000"));
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public void setMarkedStr(String markedStr) {
        hidden = false;
        this.markedStr = markedStr;
        // postInvalidate lets these setters be called from threads other than the UI thread.
        postInvalidate();
    }

    public void showMark() {
        hidden = false;
        postInvalidate();
    }

    public void hideMark() {
        hidden = true;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hidden && !TextUtils.isEmpty(markedStr)) {
            // The disc radius is 80% of half the width, so a 100px-wide view gets a 40px radius;
            // only the width is used, so the height does not affect the disc's size.
            float radius = 0.8f * (getWidth() / 2);
            //draw fill
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, fillPaint);

            //fit text in size
            textPaint = fitTextSize(textPaint, (0.7f * radius) * 2, markedStr);

            //draw text
            int x = getWidth() / 2;
            // Ascent is negative, so subtracting the mean of descent and ascent centres the glyphs
            // vertically on the view's middle.
            int y = (int) ((getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
            canvas.drawText(markedStr, x, y, textPaint);
        }
    }

    /**
     * Set a text to fit the specify size on canvas
     */
    private Paint fitTextSize(Paint p, float targetWidth, String text) {
        // Measures the text at a 48px reference size and scales it linearly to the target width,
        // then caps the result at the text_size_body_dp dimension. For example, text 96px wide at
        // size 48 with a 56px target gives 48 * 56 / 96 = 28. The same Paint is changed and
        // returned.
        int defaultTextSize = 48;
        p.setTextSize(defaultTextSize);
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        float attemptedSize = (defaultTextSize * targetWidth / rect.width());
        float maxSize = getResources().getDimension(R.dimen.text_size_body_dp);
        float fitSize = Math.min(maxSize, attemptedSize);

        p.setTextSize(fitSize);
        return p;
    }
}
