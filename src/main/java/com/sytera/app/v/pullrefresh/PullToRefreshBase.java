/*
 * Places a header above the content and a footer below it, then shows them by scrolling this view
 * itself: a negative scrollY shows the header, and a positive one shows the footer.
 * onInterceptTouchEvent takes the gesture once it passes the touch slop. onTouchEvent then moves
 * the offset by half the finger's travel. pullHeaderLayout and pullFooterLayout set
 * PULL_TO_REFRESH or RELEASE_TO_REFRESH against the content size. On release, onRelease starts a
 * refresh or resets, and animates through the Scroller and computeScroll. The refresh stays on
 * until the caller calls the matching on…RefreshComplete method.
 */
package com.sytera.app.v.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.sytera.app.v.pullrefresh.ILoadingLayout.State;

/**
 * Holds a refreshable view with a header above it and a footer below it, both outside the visible
 * area. Pulling down at the top of the view brings the header in; a release after the header's
 * content size refreshes and calls {@link OnRefreshListener#onPullDownToRefresh}. Pulling up at the
 * end works the same way with the footer when pull loading is enabled.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Called on the UI thread, from touch handling or from the runnable posted by
     * doPullRefreshing.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header moves by half the finger's travel. */
    private static final float OFFSET_RATIO = 2.0f;
    /**
     * Milliseconds for every Scroller animation started by smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 250;

    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private OnRefreshListener<T> refreshListener;
    /**
     * The header works by default; the footer pull needs setPullLoadEnabled(true).
     */
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private Scroller scroller;
    /**
     * Pixels the finger must travel before a move counts as a drag.
     */
    private int touchSlop;
    /**
     * Both touch methods update this, so each delta is measured from the last handled event.
     */
    private float lastMotionY;
    private boolean beingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // The header and footer are built before the content view; overrides of the create methods
        // also run before subclass fields are set.
        headerLayout = createHeaderLoadingLayout(context, attrs);
        footerLayout = createFooterLoadingLayout(context, attrs);
        // Only the footer's labels change; the header keeps LoadingLayout's defaults.
        footerLayout.setPullLabel("上拉加载更多");
        footerLayout.setReleaseLabel("松开加载更多");
        refreshableView = createRefreshableView(context, attrs);
        // onLayout places the children by field, not by index, so this order only sets the drawing
        // order.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Moves both from NONE to RESET, so each layout's onReset runs once at start.
        headerLayout.setState(State.RESET);
        footerLayout.setState(State.RESET);
    }

    /**
     * Called from the constructor, before any subclass field is set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down brings in the header. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its end, so a pull up brings in the footer. */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new LabelLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new LabelLoadingLayout(context);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /**
     * Ends a pull-down refresh: the header resets, unless the caller set NO_MORE_DATA, and slides
     * back out of sight.
     */
    public void onPullDownRefreshComplete() {
        // Only REFRESHING becomes RESET, so NO_MORE_DATA set by the caller stays.
        if (headerLayout.getState() == State.REFRESHING) {
            headerLayout.setState(State.RESET);
        }
        // Animates back only while the header is in sight.
        if (getScrollY() < 0) {
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (footerLayout.getState() == State.REFRESHING) {
            footerLayout.setState(State.RESET);
        }
        if (getScrollY() > 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * Shows the header refreshing and calls the listener after delayMillis, as if the user had
     * pulled.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new PullRefreshingRunnable(smoothScroll), delayMillis);
    }

    private class PullRefreshingRunnable implements Runnable {
        private final boolean smoothScroll;

        PullRefreshingRunnable(boolean smoothScroll) {
            this.smoothScroll = smoothScroll;
        }

        @Override
        public void run() {
            // A header whose content is 120 px tall gives y = -120, which shows exactly that
            // content.
            int y = -headerLayout.getContentSize();
            if (smoothScroll) {
                smoothScrollTo(y);
            } else {
                scrollTo(0, y);
            }
            // The refresh starts at once, without waiting for the animation to end.
            startPullDownRefresh();
        }
    }

    protected void startPullDownRefresh() {
        headerLayout.setState(State.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    protected void startPullUpRefresh() {
        footerLayout.setState(State.REFRESHING);
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    protected OnRefreshListener<T> getOnRefreshListener() {
        return refreshListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The header fills [-h, 0] and the footer fills [height, height+h], so scrolling by ±h
        // reveals either one.
        headerLayout.layout(0, -headerLayout.getMeasuredHeight(), width, 0);
        refreshableView.layout(0, 0, width, height);
        footerLayout.layout(0, height, width, height + footerLayout.getMeasuredHeight());
    }

    private boolean canPullDown() {
        // Needs both the enabled flag and the content at its top.
        return pullRefreshEnabled && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return pullLoadEnabled && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // DOWN is never intercepted, so the child still receives the start of every gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            lastMotionY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            // A positive value means the finger moved down.
            float deltaY = event.getY() - lastMotionY;
            if (Math.abs(deltaY) > touchSlop) {
                // Starting from the point where the slop was passed keeps the first drag step from
                // jumping by the slop.
                lastMotionY = event.getY();
                // While already scrolled, any direction takes the gesture. At rest, the direction
                // must match a ready edge. For example, with scrollY 0, a finger down by 20 px
                // with a slop of 8, and the content at its top, the gesture is taken.
                beingDragged = getScrollY() != 0
                        || (deltaY > 0 && canPullDown()) || (deltaY < 0 && canPullUp());
            }
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                // Returning true keeps this view receiving the gesture when no child consumed
                // DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                int scrollY = getScrollY();
                // While the header is partly shown, a move up goes here too, so the header shrinks
                // instead of the footer appearing.
                if (scrollY < 0 || (scrollY == 0 && deltaY > 0 && canPullDown())) {
                    // A finger travel of 100 px moves the offset by 50 px.
                    pullHeaderLayout(deltaY / OFFSET_RATIO);
                } else if (scrollY > 0 || (scrollY == 0 && deltaY < 0 && canPullUp())) {
                    pullFooterLayout(deltaY / OFFSET_RATIO);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // UP and CANCEL end the drag the same way.
                onRelease();
                return true;
            default:
                // Other actions, such as a second pointer, are left unhandled.
                return false;
        }
    }

    private void pullHeaderLayout(float delta) {
        // Stops any running animation, so the finger controls the offset.
        scroller.forceFinished(true);
        // Clamped to 0. For example, with scrollY -30 and a finger up by 100 px (delta -50), y
        // would be 20, which clamps to 0, so the footer does not appear.
        int y = Math.min(0, (int) (getScrollY() - delta));
        scrollTo(0, y);
        State state = headerLayout.getState();
        // REFRESHING and NO_MORE_DATA stay as they are while dragging.
        if (state != State.REFRESHING && state != State.NO_MORE_DATA) {
            // The pull must pass the content size strictly: with 120 px of content, -121 gives
            // RELEASE_TO_REFRESH, and -120 still gives PULL_TO_REFRESH.
            headerLayout.setState(-y > headerLayout.getContentSize()
                    ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void pullFooterLayout(float delta) {
        scroller.forceFinished(true);
        // Mirrors the header case: the clamp to 0 keeps an upward pull on the footer from showing
        // the header.
        int y = Math.max(0, (int) (getScrollY() - delta));
        scrollTo(0, y);
        State state = footerLayout.getState();
        if (state != State.REFRESHING && state != State.NO_MORE_DATA) {
            footerLayout.setState(y > footerLayout.getContentSize()
                    ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    private void onRelease() {
        int scrollY = getScrollY();
        if (scrollY < 0) {
            if (headerLayout.getState() == State.RELEASE_TO_REFRESH) {
                startPullDownRefresh();
            } else if (headerLayout.getState() == State.PULL_TO_REFRESH) {
                // A release short of the threshold resets the header. REFRESHING and NO_MORE_DATA
                // keep their state here.
                headerLayout.setState(State.RESET);
            }
            // A refresh that is still running keeps the header in sight.
            smoothScrollTo(headerLayout.getState() == State.REFRESHING ? -headerLayout.getContentSize() : 0);
        } else if (scrollY > 0) {
            if (footerLayout.getState() == State.RELEASE_TO_REFRESH) {
                startPullUpRefresh();
            } else if (footerLayout.getState() == State.PULL_TO_REFRESH) {
                footerLayout.setState(State.RESET);
            }
            // Rests at the footer's content height while it refreshes, and at 0 otherwise.
            smoothScrollTo(footerLayout.getState() == State.REFRESHING ? footerLayout.getContentSize() : 0);
        }
    }

    private void smoothScrollTo(int y) {
        scroller.forceFinished(true);
        // Starts from the current offset, so an animation that is cut off continues smoothly from
        // where it stopped.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        // The redraw leads to computeScroll, which advances the animation.
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Returns false once the animation ends, which stops the chain of redraws.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
