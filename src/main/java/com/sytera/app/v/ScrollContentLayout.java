/*
 * A vertical container that decides when a vertical drag belongs to it rather than to its
 * children, and reports that drag to a ScrollListener. onInterceptTouchEvent records the down
 * point and whether the list was at its top, then claims the gesture once vertical travel passes
 * the touch slop. onTouchEvent reports offsets and, on release, picks an end state by velocity,
 * then by distance. Without a ScrollContentDelegate, dragging is allowed, there is no list and the
 * base distance is 0.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ScrollContentLayout extends LinearLayout {

    /**
     * getBaseDistance sets the release threshold at half its value, shouldScroll gates every drag,
     * getListView names the child whose own scrolling can win, and isCalendarShrinked gives the
     * current collapsed state.
     */
    public interface ScrollContentDelegate {
        float getBaseDistance();
        boolean shouldScroll();
        ListView getListView();
        boolean isCalendarShrinked();
    }

    /**
     * onScrollEnd gets true after an upward settle, false after a downward one, and the state
     * recorded at drag start when the release stays put.
     */
    public interface ScrollListener {
        void onScrollStart();
        void onScroll(float deltaY);
        void onScrollEnd(boolean opened);
    }

    private ScrollContentDelegate delegate;
    private ScrollListener scrollListener;

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private int touchSlop;

    private VelocityTracker velocityTracker;
    /**
     * Captured when a drag starts, and passed back to onScrollEnd when the release neither flings
     * nor crosses half the base distance.
     */
    private boolean calendarShrinkedAtDown = false;

    private float downRawX;
    private float downRawY;
    /**
     * Taken at down, so the downward-pull test uses the list position from the start of the
     * gesture, not its position after the list has scrolled.
     */
    private boolean listTopAtDown = false;

    public ScrollContentLayout(Context context) {
        super(context);
        initView();
    }

    public ScrollContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setScrollContentDelegate(ScrollContentDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnScrollContentScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        float yDiff = y - lastY;
        float xDiff = y - lastX;

        float xReduce = x - downX;
        float yReduce = y - downY;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;

                downRawX = ev.getRawX();
                downRawY = ev.getRawY();

                listTopAtDown = isListAtTop();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move is not claimed and does not update the last position.
                // For example, with a slop of 8, a move of 40 px sideways and 5 px vertical is
                // skipped.
                if (Math.abs(xReduce) > touchSlop * 4 && Math.abs(yReduce) < touchSlop) {
                    break;
                }

                boolean scrollAllowed = isScrollAllowed();
                if (Math.abs(yReduce) > touchSlop) {
                    boolean isTouchInside = isTouchInside(
                        getListView(),
                        downRawX,
                        downRawY
                    );

                    boolean isCalendarShrinked = delegate != null && delegate.isCalendarShrinked();
                    if (scrollAllowed) {
                        // A gesture that began inside the list while collapsed stays with the
                        // list, unless the list was at its top and the finger moves down.
                        // Returning false lets the list scroll.
                        if (isTouchInside && isCalendarShrinked) {
                            if (listTopAtDown && yReduce > 0) {
                                // ignore
                            } else {
                                return false;
                            }
                        }

                        // Resetting the down point here makes onTouchEvent's offsets start from
                        // the claim position instead of jumping by the slop already travelled.
                        downX = x;
                        downY = y;
                        if (scrollListener != null) {
                            scrollListener.onScrollStart();
                        }

                        // The tracker is reused across gestures and cleared, so an earlier drag's
                        // samples don't skew this release's velocity.
                        if (velocityTracker == null) {
                            velocityTracker = VelocityTracker.obtain();
                        } else {
                            velocityTracker.clear();
                        }
                        velocityTracker.addMovement(ev);
                        calendarShrinkedAtDown = isCalendarShrinked;
                        // Intercepting cancels the gesture for the children and routes its
                        // remaining events to onTouchEvent.
                        return true;
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // a mostly horizontal gesture is not intercepted
                if (Math.abs(xReduce) > touchSlop * 4 && Math.abs(yReduce) < touchSlop) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Consumes the event, except a down that reaches here while dragging is disallowed. Moves
     * report the offset from the down point, and the release
     * settles to a final state by velocity, then by distance.
     */
    @Override
    public boolean onTouchEvent(@android.support.annotation.NonNull MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // A down arrives here only when no child took it. downY was already stored by
            // onInterceptTouchEvent, which sees each down first.
            case MotionEvent.ACTION_DOWN:
                if (!isScrollAllowed()) {
                    return false;
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStart();
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                calendarShrinkedAtDown = delegate != null && delegate.isCalendarShrinked();
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = x;
                lastY = y;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                if (scrollListener != null) {
                    scrollListener.onScroll(y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocityY = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Units are pixels per 700 ms, so the 500 threshold below is in those units,
                    // not per second.
                    velocityTracker.computeCurrentVelocity(700);
                    velocityY = velocityTracker.getYVelocity();
                }

                // Example with a base distance of 300: a slow release at -160 px passes -150 and
                // ends true, one at -100 keeps the start state, and one at +160 ends false. With a
                // base of 0, any upward offset ends true, while an offset of exactly 0 keeps the
                // start state.
                if (Math.abs(velocityY) < 500) {
                    float baseDistance = delegate != null ? delegate.getBaseDistance() : 0;
                    float yReduce = y - downY;
                    if (yReduce < 0) {    // 向上收起
                        if (yReduce <= (-baseDistance / 2)) {    // 收起
                            if (scrollListener != null) {
                                scrollListener.onScrollEnd(true);
                            }
                        } else {    // 保持原样
                            if (scrollListener != null) {
                                scrollListener.onScrollEnd(calendarShrinkedAtDown);
                            }
                        }
                    } else {    // 向下展开
                        if (yReduce > baseDistance / 2) {    // 展开
                            if (scrollListener != null) {
                                scrollListener.onScrollEnd(false);
                            }
                        } else {    // 保持原样
                            if (scrollListener != null) {
                                scrollListener.onScrollEnd(calendarShrinkedAtDown);
                            }
                        }
                    }
                } else if (velocityY < 0) {    // 向上
                    if (scrollListener != null) {
                        scrollListener.onScrollEnd(true);
                    }
                } else {    // 向下
                    if (scrollListener != null) {
                        scrollListener.onScrollEnd(false);
                    }
                }
                break;
        }
        return true;
    }

    private boolean isScrollAllowed() {
        if (delegate != null) {
            return delegate.shouldScroll();
        }
        return true;
    }

    /**
     * Edges count as inside. A null view counts as outside, so without a list an allowed drag is
     * always claimed.
     */
    private boolean isTouchInside(View view, float x, float y) {
        if (view != null) {
            int locations[] = new int[2];
            view.getLocationOnScreen(locations);
            int left = locations[0];
            int top = locations[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            return !(x < left || x > right || y < top || y > bottom);
        }
        return false;
    }

    /**
     * An empty list counts as at its top. Otherwise the first item must be visible, with its top
     * at or below the list's top padding. With no list at all, the result is false.
     */
    private boolean isListAtTop() {
        boolean isListAtTop = false;
        if (getListView() != null) {
            ListView listView = getListView();

            if (listView.getChildCount() == 0) {
                isListAtTop = true;
            } else if (listView.getChildCount() > 0
                    && listView.getFirstVisiblePosition() == 0
                    && listView.getChildAt(0).getTop() >= listView.getPaddingTop()) {
                isListAtTop = true;
            }
        }
        return isListAtTop;
    }

    private ListView getListView() {
        return delegate != null ? delegate.getListView() : null;
    }
}
