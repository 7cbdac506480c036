/*
 * Keeps a header's or footer's refresh state and turns each change of state into a single callback
 * for a subclass. The constructor asks the subclass for its content view and adds it at full
 * width. getContentSize reports that view's measured height, which the pull-to-refresh view uses
 * as the distance a pull must pass. setState ignores a repeated state, so each hook fires once per
 * real change. The labels are plain fields that subclasses read when they redraw.
 */
package com.sytera.app.v.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the headers and footers. A subclass supplies the view to show and reacts to the state
 * callbacks; the state itself is set by the pull-to-refresh view.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View container;
    /**
     * Starts at NONE, so the first setState(RESET) counts as a change and runs onReset.
     */
    private State curState = State.NONE;

    protected CharSequence pullLabel = "下拉刷新";
    protected CharSequence releaseLabel = "松开刷新";
    protected CharSequence refreshingLabel = "正在加载……";

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = createLoadingView(context, attrs);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Called from the constructor, before any subclass field is set.
     */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    @Override
    public int getContentSize() {
        // Stays 0 until the first measure pass, so a refresh started before layout scrolls by
        // nothing.
        return container.getMeasuredHeight();
    }

    @Override
    public void setState(State state) {
        // Setting the current state again returns at once, with no callback.
        if (curState != state) {
            State oldState = curState;
            curState = state;
            onStateChanged(state, oldState);
        }
    }

    @Override
    public State getState() {
        return curState;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    protected void onStateChanged(State curState, State oldState) {
        // Leaving REFRESHING calls onRefreshFinished before the new state's hook. For example,
        // REFRESHING to RESET runs onRefreshFinished and then onReset.
        if (oldState == State.REFRESHING) {
            onRefreshFinished();
        }
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            // NONE reaches here and runs no hook.
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onRefreshFinished() {
    }

    protected void onNoMoreData() {
    }
}
