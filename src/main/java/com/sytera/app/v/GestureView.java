/*
 * Implements a 3×3 unlock-pattern view that turns touches into an ordered list of cell indices 0–8
 * and draws that list as a path over the cell drawables. onSizeChanged calls computePoints to lay
 * out the grid, and indexAt uses that layout to hit-test touches. onTouchEvent builds the pattern
 * and the per-cell states from those hits, then triggers onDraw. A registered GestureListener is
 * told when a gesture starts, finishes with at least one cell, or is cancelled. Callers read the
 * result with getCode, and can mark it with setErr or clear it with reset.
 */
package com.sytera.app.v;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sytera.app.R;

import java.util.ArrayList;
import java.util.List;

public class GestureView extends View {
    /**
     * Cell states double as indexes into drawables, so they must stay within 0–3; NORMAL cells are
     * the only ones a touch can still add to the pattern.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_SELECTED = 1;
    private static final int STATE_PASSED = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Callbacks run on the touch thread from onTouchEvent; onGestureStart fires on every down, and
     * each up fires at most one of finish or cancel.
     */
    public interface GestureListener {
        void onGestureStart(GestureView gestureView);

        void onGestureFinish(GestureView gestureView);

        void onGestureCanceled(GestureView gestureView);
    }

    private Drawable[] drawables;

    /**
     * Centres of the cells in [row][column] order; filled only by computePoints once the view has
     * a non-zero size.
     */
    private Point[][] points;

    private float cellSize;

    /**
     * One state per cell, indexed row * 3 + column to match the values stored in pattern.
     */
    private int[] states;

    private Path path;
    private Paint paint;
    /**
     * Cell indices in the order they were touched; a cell appears at most once, because only
     * NORMAL cells are added.
     */
    private List<Integer> pattern;
    /**
     * Hit radius in pixels; computePoints replaces the initial 10 with two thirds of the cell
     * size.
     */
    private int touchRadius = 10;
    private int offsetX;
    private int offsetY;
    private GestureListener listener;
    private float downX;
    private float downY;
    /**
     * True between a handled down/move and the up, so onDraw extends the path to the finger.
     */
    private boolean drawing = false;
    private float lastX;
    private float lastY;

    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Appends each index as a decimal digit, e.g. a pattern of 0, 4, 8 gives "048"; indices are
     * single digits, so the string maps back to one pattern, and an empty pattern gives an empty
     * string.
     */
    public String getCode() {
        StringBuilder builder = new StringBuilder();
        for (Integer integer : pattern) {
            builder.append(integer + "");
        }
        return builder.toString();
    }

    /**
     * Returns every cell to NORMAL, empties the pattern and restores the stroke colour before
     * redrawing; onTouchEvent calls it on each down, so a new gesture always starts from a blank
     * grid.
     */
    public void reset() {
        clearStates();
        clearPattern();
        paint.setColor(Color.parseColor("#ba5340"));
        invalidate();
    }

    /**
     * Only touched cells (any state other than NORMAL) become ERROR; the pattern itself is kept,
     * so getCode is unchanged.
     */
    public void setErr() {
        for (int i = 0; i < states.length; i++) {
            if (states[i] != STATE_NORMAL)
                states[i] = STATE_ERROR;
        }
        paint.setColor(Color.parseColor("#ba5340"));
    }

    public GestureView(Context context) {
        super(context);
        init();
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Loads the drawables before initStates, and creates pattern and path here; the later drawing
     * and touch code reads these fields without null checks.
     */
    private void init() {
        loadDrawables();
        initStates();
        paint = new Paint();
        paint.setColor(Color.parseColor("#ba5340"));
        paint.setStyle(Paint.Style.STROKE);
        // The line width is given in dp and scaled by density, e.g. 4 dp at density 3 gives 12 px.
        float strokeDp = 4.0f;
        float strokePixels = strokeDp
                * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(strokePixels);
        pattern = new ArrayList<>();
        path = new Path();
    }

    /**
     * PASSED and ERROR reuse the selected drawable, so on screen those states differ from SELECTED
     * only through the path colour.
     */
    private void loadDrawables() {
        drawables = new Drawable[4];
        drawables[STATE_NORMAL] = getResources().getDrawable(
                R.drawable.gesture_normal);
        drawables[STATE_SELECTED] = getResources().getDrawable(
                R.drawable.gesture_selected);
        drawables[STATE_PASSED] = getResources().getDrawable(
                R.drawable.gesture_selected);
        drawables[STATE_ERROR] = getResources().getDrawable(
                R.drawable.gesture_selected);
    }

    private void initStates() {
        states = new int[9];
        clearStates();
    }

    private void clearStates() {
        for (int i = 0; i < states.length; i++) {
            states[i] = STATE_NORMAL;
        }
    }

    private void clearPattern() {
        pattern.clear();
    }

    /**
     * Fits a square of six cell-widths inside the padded area, with a cell centre at each odd
     * cell-width. Example: content 600×900 px at density 3 gives a cellSize of 100 (under the 144
     * px cap), a gestureSize of 600, an offsetX of paddingLeft, an offsetY of paddingTop + 150, a
     * touchRadius of 66, and centres at offset + 100, 300 and 500 on each axis.
     */
    private void computePoints() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        cellSize = Math.min(width, height) / 6.0f;
        float maxSizeDp = 48;
        float maxSizePixels = maxSizeDp
                * getResources().getDisplayMetrics().density;
        // The 48 dp cap keeps cells from growing on large views; the leftover space is then split
        // evenly by the offsets below.
        if (cellSize > maxSizePixels) {
            cellSize = maxSizePixels;
        }
        int gestureSize = (int) (cellSize * 6);
        offsetX = getPaddingLeft() + (width > gestureSize ? (width - gestureSize) / 2 : 0);
        offsetY = getPaddingTop() + (height > gestureSize ? (height - gestureSize) / 2 : 0);
        // Two thirds of a cell is less than half of the 2-cell spacing between centres, so hit
        // circles never overlap.
        touchRadius = (int) ((cellSize / 3f) * 2);
        points = new Point[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int x = offsetX + (int) (cellSize + j * 2 * cellSize);
                int y = offsetY + (int) (cellSize + i * 2 * cellSize);
                Point point = new Point(x, y);
                points[i][j] = point;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The raw action is compared without masking, so action codes not listed below skip the
        // switch and only trigger the redraw.
        int action = event.getAction();
        // Recorded before the switch so onDraw can draw the trailing segment to the current finger
        // position, and so ACTION_UP can compare it with the down point.
        lastX = event.getX();
        lastY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                reset();
                if (listener != null) {
                    listener.onGestureStart(this);
                }
                // fall through: the down point may already hit a cell
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getX(), event.getY());
                // A touch outside every hit circle only demotes the last cell to PASSED, so no
                // cell stays highlighted as current.
                if (index < 0 || index >= 9) {
                    if (pattern.size() > 0) {
                        int before = pattern.get(pattern.size() - 1);
                        states[before] = STATE_PASSED;
                    }
                } else {
                    // A cell that is already part of the pattern is ignored, and the break skips
                    // setting drawing; a new cell demotes the previous last cell to PASSED and
                    // becomes SELECTED.
                    if (states[index] != STATE_NORMAL) {
                        break;
                    }
                    if (pattern.size() > 0) {
                        int before = pattern.get(pattern.size() - 1);
                        states[before] = STATE_PASSED;
                    }
                    states[index] = STATE_SELECTED;
                    pattern.add(index);
                }
                drawing = true;
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                final ViewConfiguration configuration = ViewConfiguration
                        .get(getContext());
                // dx and dy measure from the down point to the up point, because lastX and lastY
                // were just set from this up event; they are zeroed afterwards so no stale tail
                // remains.
                float threshold = configuration.getScaledTouchSlop();
                float dx = Math.abs(lastX - downX);
                float dy = Math.abs(lastY - downY);
                lastX = lastY = 0;
                if (pattern.size() > 0) {
                    int before = pattern.get(pattern.size() - 1);
                    states[before] = STATE_PASSED;
                    if (listener != null) {
                        listener.onGestureFinish(this);
                    }
                }
                // Cancel fires when no cell was touched and either axis moved less than the touch
                // slop. It never follows onGestureFinish in the same up event.
                if (pattern.size() == 0) {
                    if (dx < threshold || dy < threshold) {
                        if (listener != null) {
                            listener.onGestureCanceled(this);
                        }
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Scans the cells in row-major order and returns the first centre whose squared distance is
     * under touchRadius squared, or -1 if none is close enough. Distances are cut to whole pixels
     * before squaring, e.g. 65.9 counts as 65.
     */
    private int indexAt(float x, float y) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Point point = points[i][j];
                int dx = (int) Math.abs(x - point.x);
                int dy = (int) Math.abs(y - point.y);
                if (dx * dx + dy * dy < touchRadius * touchRadius) {
                    return i * 3 + j;
                }
            }
        }

        return -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height would give a zero cellSize and collapse every point, so layout
        // waits for a real size.
        if (w > 0 && h > 0) {
            computePoints();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt from pattern on every frame, so it always matches the current list,
        // including after reset.
        path.reset();
        if (pattern.size() > 0) {
            for (int i = 0; i < pattern.size(); i++) {
                int index = pattern.get(i);
                int row = index / 3;
                int column = index % 3;
                Point point = points[row][column];
                if (path.isEmpty()) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            // While the finger is down, a last segment runs from the newest cell to the touch
            // point.
            if (drawing) {
                path.lineTo(lastX, lastY);
            }
            canvas.drawPath(path, paint);
        }

        // The cells are drawn after the path, so their drawables cover the line where it passes
        // through a cell.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                Point point = points[i][j];
                Drawable drawable = drawables[states[i * 3 + j]];
                int x = point.x;
                int y = point.y;
                // Each drawable spans 1.5 cell-widths (radius 0.75 × cellSize), e.g. 150 px when
                // cellSize is 100, which is larger than the 2/3-cell hit radius.
                int radius = (int) (cellSize * 0.75);
                drawable.setBounds(x - radius, y - radius, x + radius, y + radius);
                drawable.draw(canvas);
            }
        }
    }

}
