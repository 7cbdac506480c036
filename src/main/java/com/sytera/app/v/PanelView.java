/*
 * Circular dashboard panel whose onDraw paints a ring, a progress arc running clockwise from the
 * top, a white band in the lower part, a heading, and a large annualized value followed by a small
 * percent sign. The view also holds one ProjectTagView child per tag from setTips, and onMeasure
 * and onLayout size and place up to three of them in a row. startAnimate runs an ObjectAnimator on
 * progressProperty from 0 up to the value last passed to setProgress. Tapping a tag whose URL is
 * non-empty opens EventActivity with that URL and the tag's name.
 */
package com.sytera.app.v;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ResourceIds;
import com.sytera.app.model.ProjectInfo;
import com.sytera.app.ui.EventActivity;

import java.util.List;

public class PanelView extends ViewGroup implements ProjectTagView.TagClickListener {
    /**
     * Created for each instance, bound to this view, and used by startAnimate as the animated
     * property.
     */
    Property<PanelView, Float> progressProperty = new ProgressProperty(PanelView.this, Float.class, "progress");
    private Resources resources;
    private Paint paint;
    /**
     * Stroke width shared by the ring and the progress arc, read from a dimension resource.
     */
    private float strokeWidth;
    private Paint.FontMetrics fontMetrics;
    private RectF labelRect;
    private RectF arcRect;

    private int labelColor;
    /**
     * Colors setting goes here.
     */
    private int trackColor;
    /**
     * Color of the large annualized number, taken from attribute index 1 with opaque yellow as the
     * default.
     */
    private int valueColor;
    private int backgroundColor;
    private int dividerColor;
    private int progressColor;

    private float progress;
    private ProjectTagView[] tagViews;
    List<ProjectInfo.Tag> tips;
    /**
     * Drawn as-is, followed by a percent sign.
     */
    private String annualizedValue = "00.00";

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, context);
    }

    private void initView(AttributeSet attrs, Context context) {
        resources = getResources();
        paint = new Paint();
        fontMetrics = new Paint.FontMetrics();
        labelRect = new RectF();

        /**
         * Default colors.
         */
        backgroundColor = Color.WHITE;
        dividerColor = resources.getColor(R.color.theme_color_divider);
        progressColor = resources.getColor(R.color.theme_color);
        strokeWidth = resources.getDimension(R.dimen.panelview_progress_stroke_width);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(strokeWidth);
        arcRect = new RectF();

        labelColor = resources.getColor(R.color.annualized_text_color);

        // Indices 0 and 1 refer to the PanelView styleable array; the finally block recycles the
        // array even if reading a color throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, ResourceIds.Styleable.PanelView, 0, 0);
        try {
            trackColor = ta.getColor(0, (int) 0xFF888888);
            valueColor = ta.getColor(1, (int) 0xFFFFFF00);
        } finally {
            ta.recycle();
        }

        // ViewGroups skip onDraw by default; clearing this flag lets the ring and text below be
        // drawn.
        setWillNotDraw(false);
    }

    /**
     * Does not call invalidate, so a new value appears only on the next redraw.
     */
    public void setAnnualizedValue(String annualizedValue) {
        this.annualizedValue = annualizedValue;
    }

    /**
     * A null list is ignored. Each call replaces the tag views with one per tip. Only 1 to 3 tags
     * get a width and a position.
     */
    public void setTips(List<ProjectInfo.Tag> tips) {
        if (tips != null) {
            // Old tag views are removed before new ones are added, so repeated calls do not stack
            // children.
            if (tagViews != null) {
                for (ProjectTagView old : tagViews) {
                    removeView(old);
                }
            }
            this.tips = tips;
            // An empty list gives an empty array, which onLayout skips.
            tagViews = new ProjectTagView[this.tips.size()];
            for (int i = 0; i < this.tips.size(); ++i) {
                tagViews[i] = createTagView(this.tips.get(i), i);
                addView(tagViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private ProjectTagView createTagView(ProjectInfo.Tag tag, int index) {
        ProjectTagView projectTagView = new ProjectTagView(getContext());
        projectTagView.setProjectTag(tag);
        projectTagView.setOnTagClickListener(this);
        return projectTagView;
    }

    /**
     * Setters and getters.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Value between 0 and 1.
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Not clamped; onDraw uses progress * 360 as the arc's sweep in degrees, so 0.25 draws a
        // quarter circle.
        this.progress = progress;
        invalidate();
    }

    /**
     * Start animate.
     */
    public void startAnimate() {
        // Duration scales with the target value: progress 0.5 animates for 1000 ms, and progress 0
        // gives a zero-length animation. Because the animation starts from 0, progress has to be
        // set before this call.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, progressProperty, 0, this.progress)
                .setDuration((long) (2000 * this.progress));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Besides returning the width, it sets that width on every tag view. The width is the larger
     * of the widest measured tag and a fraction of the padded width: one third for one tag, width
     * / 3.2 for two and width / 3.4 for three. With 320px of padded width and three tags each
     * narrower than 94px, every tag gets (int) (320 / 3.4) = 94. Four or more tags get 0.
     */
    private int getTagViewWidth() {
        int tagViewWidth = 0;
        int targetHeight = getMeasuredHeight();
        int targetWidth = getMeasuredWidth();
        // Account for padding too
        int actualHeight = targetHeight - getPaddingTop() - getPaddingBottom();
        int actualWidth = targetWidth - getPaddingRight() - getPaddingLeft();
        if (tagViews != null) {
            switch (tagViews.length) {
                case 1: {
                    tagViewWidth = Math.max(tagViews[0].getMeasuredWidth(), actualWidth / 3);
                    break;
                }
                case 2: {
                    tagViewWidth = Math.max(Math.max(tagViews[0].getMeasuredWidth(), tagViews[1].getMeasuredWidth()), (int) (actualWidth / 3.2f));
                    break;
                }
                case 3: {
                    tagViewWidth = Math.max(Math.max(Math.max(tagViews[0].getMeasuredWidth(), tagViews[1].getMeasuredWidth()), tagViews[2].getMeasuredWidth()), (int) (actualWidth / 3.4f));
                    break;
                }
            }
            for (ProjectTagView tagView : tagViews) {
                tagView.setWidth(tagViewWidth);
            }
        }
        return tagViewWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tag widths are fixed after this view's own measurement and before the children are
        // measured, so the children are measured with the new width.
        getTagViewWidth();
        measureChildren(widthMeasureSpec, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only one, two or three tags are positioned; with any other count the children are not
        // laid out here.
        if (tagViews != null && tagViews.length != 0) {
            int targetHeight = getHeight();
            int targetWidth = getWidth();
            // Account for padding too
            int actualHeight = targetHeight - getPaddingTop() - getPaddingBottom();
            int actualWidth = targetWidth - getPaddingRight() - getPaddingLeft();

            //Guess the top starting position
            int offsetTop = (targetHeight - actualHeight) / 2;
            int offsetLeft = targetWidth / 2;
            int top = (int) (offsetTop + actualHeight * 0.67);
            int tagViewWidth = getTagViewWidth();
            if (tagViews.length == 1) {
                // A single tag is centred on the view's horizontal midpoint.
                layoutView(tagViews[0], offsetLeft - (tagViewWidth / 2), top,
                        offsetLeft + (tagViewWidth / 2), top + tagViews[0].getMeasuredHeight());
            } else if (tagViews.length == 2) {
                // Two tags sit on either side of the midpoint, each 10% of the tag width away from
                // it: with tag width 100 and midpoint 160, they span 50 to 150 and 170 to 270.
                layoutView(tagViews[0], (int) (offsetLeft - tagViewWidth - tagViewWidth * 0.1f), top,
                        (int) (offsetLeft - tagViewWidth * 0.1f), top + tagViews[0].getMeasuredHeight());
                layoutView(tagViews[1], (int) (offsetLeft + tagViewWidth * 0.1f), top,
                        (int) (offsetLeft + tagViewWidth + tagViewWidth * 0.1f), top + tagViews[1].getMeasuredHeight());
            } else if (tagViews.length == 3) {
                // The first of three tags starts at half the horizontal padding, the second is
                // centred, and the third ends half the padded width to the right of the midpoint.
                int offsetLeft2 = (targetWidth - actualWidth) / 2;
                layoutView(tagViews[0], offsetLeft2, top,
                        offsetLeft2 + tagViewWidth, top + tagViews[0].getMeasuredHeight());
                layoutView(tagViews[1], offsetLeft - (tagViewWidth / 2), top,
                        offsetLeft + (tagViewWidth / 2), top + tagViews[1].getMeasuredHeight());
                layoutView(tagViews[2], offsetLeft + actualWidth / 2 - tagViewWidth, top,
                        offsetLeft + actualWidth / 2, top + tagViews[2].getMeasuredHeight());
            }
        }
    }

    private void layoutView(TextView textView, int l, int t, int r, int b) {
        textView.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the tag views appear on top of everything painted
        // here.
        canvas.drawColor(backgroundColor);

        int targetHeight = getHeight();
        int targetWidth = getWidth();
        // Account for padding too
        int actualHeight = targetHeight - getPaddingTop() - getPaddingBottom();
        int actualWidth = targetWidth - getPaddingRight() - getPaddingLeft();

        //Guess the square view size
        int width = Math.min(actualHeight, actualWidth);
        int centerX = targetWidth / 2;
        int centerY = targetHeight / 2;
        int radius = width / 2;
        //draw background
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dividerColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        //calculate rect
        float squareLeft = (targetWidth - width) / 2;
        float squareTop = (targetHeight - width) / 2;
        labelRect.set(squareLeft, width * 0.59f + squareTop, width + squareLeft, width * 0.88f + squareTop);

        arcRect.set(squareLeft, squareTop, width + squareLeft, width + squareTop);

        //draw progress
        paint.setColor(progressColor);
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise over the ring drawn
        // above.
        canvas.drawArc(arcRect, -90, progress * 360, false, paint);

        //draw label
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Drawn after the arc, so the white band covers any part of the arc that crosses it.
        canvas.drawRect(labelRect, paint);

        //draw label text
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(labelColor);
        paint.setTextSize(width * 0.07f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getFontMetrics(fontMetrics);

        // The heading uses 7% of the side as its text size and has its baseline 27% of the way
        // down the square.
        canvas.drawText(resources.getString(R.string.annualized_text), width / 2 + squareLeft,
                width * 0.27f + squareTop, paint);

        // The percent sign is measured at the small size before the value's size is set; the value
        // is then shifted left by half that width to keep the pair centred.
        float percentWidth = paint.measureText("%", 0, 1);

        paint.setTextSize(width * 0.25f);
        paint.setColor(valueColor);
        float valueWidth = paint.measureText(annualizedValue, 0, annualizedValue.length());
        canvas.drawText(annualizedValue, width / 2 + squareLeft - (percentWidth / 2), width * 0.55f + squareTop, paint);
        paint.setTextSize(width * 0.07f);
        // Text is centre-aligned, so the sign's x is the value's right edge plus half the sign's
        // width; the sign shares the value's baseline at 55% of the way down.
        canvas.drawText("%", width / 2 + squareLeft + (valueWidth / 2) + (percentWidth / 2), width * 0.55f + squareTop, paint);
    }

    @Override
    public void onTagClick(ProjectTagView tagView) {
        ProjectInfo.Tag tag = tagView.getProjectTag();
        // Tags with no URL are ignored. The intent also carries the tag name as the page title and
        // an action extra of 4.
        if (tag != null && !TextUtils.isEmpty(tag.getUrl())) {
            Intent intent = new Intent();
            intent.setClass(getContext(), EventActivity.class);
            intent.putExtra("com.sytera.app.key.URL", tag.getUrl());
            intent.putExtra("com.sytera.app.key.PAGE_TITLE", tag.getName());
            intent.putExtra("action", 4);
            getContext().startActivity(intent);
        }
    }
}
