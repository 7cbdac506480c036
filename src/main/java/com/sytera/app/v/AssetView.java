/*
 * Draws a donut chart of asset items with the total amount written in its hole. setData stores the
 * total and the items and adds up how many degrees and how much money the tiny slices take, since
 * onDraw widens those slices to a minimum angle and shrinks the others to fit. onMeasure fixes the
 * height at three quarters of the width and derives the ring's square, stroke width and inner text
 * area. onDraw draws the arcs clockwise from the top, then a label line and an amount line whose
 * font shrinks until the amount fits the hole.
 */
package com.sytera.app.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.sytera.app.R;
import com.sytera.app.m.AssetInfo;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.MoneyUtils;

import java.util.List;

public class AssetView extends View {

    /**
     * Each arc is drawn this many degrees past its share while the start only advances by the
     * share, so the next arc overlaps the end of the one before it.
     */
    private static final int GAP_ANGLE = 2;
    /**
     * Android measures angles clockwise from three o'clock, so -90 puts the first slice at twelve
     * o'clock.
     */
    private static final int START_ANGLE = -90;
    private static final int FULL_CIRCLE = 360;
    private static final int MIN_SWEEP_ANGLE = 5;
    private Paint strokePaint;
    private TextPaint textPaint;
    private RectF bounds;
    private RectF clipBounds;
    private float strokeWidth;
    private float textSize;
    /**
     * Font size for the amount line; onDraw only ever lowers it, and the lowered size is kept for
     * later draws.
     */
    private float currentTextSize;
    private int textColor;
    /**
     * Total degrees given to slices widened to MIN_ARC_ANGLE, rebuilt on each setData.
     */
    private int smallSliceDegrees = 0;
    /**
     * Money held by those widened slices, taken out of the total when the larger slices are
     * scaled.
     */
    private double smallSliceAmount = 0;
    private static final int MIN_ARC_ANGLE = 5;
    private String totalLabel = "资产总计（元）";
    private double totalAmount = 0;
    private int themeColor;
    private List<AssetInfo.AssetItem> items;

    public AssetView(Context context) {
        super(context);
        initPaints();
    }

    public AssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AssetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textSize = getResources().getDimension(R.dimen.text_size_body_dp);
        textPaint.setTextSize(textSize);
        currentTextSize = textSize;
        textColor = getResources().getColor(R.color.text_color_body);
        themeColor = getResources().getColor(R.color.theme_color);
        bounds = new RectF();
        clipBounds = new RectF();
    }

    public void setData(AssetInfo assetInfo) {
        if (assetInfo != null) {
            this.totalAmount = assetInfo.getTatalAmount();
            if (assetInfo.getDetail() != null) {
                // A null detail list keeps the items from an earlier call.
                items = assetInfo.getDetail();
            }
            smallSliceDegrees = 0;
            smallSliceAmount = 0;
            // slices below the minimum angle are widened to it; remember what they take from the circle
            if (items != null) {
                for(AssetInfo.AssetItem item : items) {
                    // With a total of 1000, an item of 10 maps to 3.6 degrees, so it adds 5
                    // degrees and 10 to the two sums; when the total is 0 the quotient is infinite
                    // or NaN, fails both tests and is not counted.
                    float angle = (float) (item.getAmount() / totalAmount * 360);
                    if (angle > 0 && angle < MIN_ARC_ANGLE) {
                        smallSliceDegrees += MIN_ARC_ANGLE;
                        smallSliceAmount += item.getAmount();
                    }
                }
            }
        }
        // Redraws even when assetInfo is null, and then the previous data is shown again.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's height spec is overridden: a width of 400 gives a height of 300.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * 0.75));
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The ring's outer square is four fifths of the smaller content side; 400 by 300 with no
        // padding gives 240, and so a stroke of 60.
        int size = Math.min(contentHeight, contentWidth) * 4 / 5;
        bounds.set(getPaddingLeft() + (contentWidth - size) / 2, getPaddingTop() + (contentHeight - size) / 2, getPaddingLeft() + (contentWidth - size) / 2 + size, getPaddingTop() + (contentHeight - size) / 2 + size);
        strokeWidth = size / 4;
        clipBounds.set(bounds);
        // A stroke is centered on the arc's path, so insetting by half the stroke gives the square
        // of the ring's inner hole, which the text is placed in and sized against.
        clipBounds.inset(strokeWidth / 2, strokeWidth / 2);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no items, or a total that is not above 0 (NaN included), one grey ring of 362
        // degrees is drawn instead of slices.
        if (items == null || items.size() <= 0 || !(totalAmount > 0)) {
            strokePaint.setColor(getResources().getColor(R.color.theme_color_inner_divider));
            canvas.drawArc(bounds, START_ANGLE, FULL_CIRCLE + GAP_ANGLE, false, strokePaint);
        } else {
            float startAngle = START_ANGLE;
            for (AssetInfo.AssetItem item : items) {
                strokePaint.setColor(Color.parseColor(item.getColor()));
                float angle = (float) (item.getAmount() / totalAmount * 360);
                if (angle > 0 && angle < MIN_ARC_ANGLE) {
                    angle = MIN_ARC_ANGLE;
                } else if (angle >= MIN_ARC_ANGLE) {
                    // Larger slices share what the small ones leave: with items 10, 490 and 500 of
                    // 1000, the small slice takes 5 degrees, then 490/990*355 ≈ 175.7 and
                    // 500/990*355 ≈ 179.3, which adds up to 360.
                    angle = (float) (item.getAmount() / (totalAmount - smallSliceAmount) * (FULL_CIRCLE - smallSliceDegrees));
                }
                float fillAngle = 0;
                if (angle > 0) {
                    fillAngle = angle + GAP_ANGLE;
                }
                if (fillAngle > 0) {
                    // Cuts the sweep so no arc reaches past one full turn from the top, measured
                    // from where this arc starts.
                    if (startAngle - START_ANGLE + fillAngle > 360) {
                        fillAngle = 360 - startAngle + START_ANGLE;
                    }
                    // Only the first arc starts one degree before the top; later arcs start at the
                    // running angle.
                    canvas.drawArc(bounds, startAngle == START_ANGLE ? startAngle - 1 : startAngle, fillAngle, false, strokePaint);
                    // The start moves by the slice's share without the gap, which makes the next
                    // arc overlap this one.
                    startAngle += angle;
                }
            }
        }
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // The label sits half a font size above the hole's center, and the amount is drawn one
        // amount-font size below it.
        canvas.drawText(totalLabel, clipBounds.centerX(), clipBounds.centerY() - textSize / 2.0f, textPaint);

        textPaint.setTextSize(currentTextSize);
        textPaint.setColor(themeColor);
        String amount = MoneyUtils.formatMoney(totalAmount);
        float amountWidth = textPaint.measureText(amount);
        // The font drops by 1 until the amount is no wider than the hole; the smaller size stays
        // in currentTextSize for later draws.
        while (amountWidth > clipBounds.width()) {
            currentTextSize -= 1;
            textPaint.setTextSize(currentTextSize);
            amountWidth = textPaint.measureText(amount);
            LogUtils.e(this, "amount width: " + amountWidth + " size: " + currentTextSize);
        }
        canvas.drawText(amount, clipBounds.centerX(), clipBounds.centerY() + currentTextSize, textPaint);
    }

}
