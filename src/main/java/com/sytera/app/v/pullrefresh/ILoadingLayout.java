/*
 * The contract a pull-to-refresh container uses to drive its header or footer. The container
 * pushes State changes through setState, reads them back with getState, and takes the pull
 * threshold from getContentSize. The three label setters give the texts for the pull, release and
 * refreshing states.
 */
package com.sytera.app.v.pullrefresh;

/**
 * The header or footer of a pull-to-refresh view. It shows how far a pull has gone and whether a
 * refresh is running.
 */
public interface ILoadingLayout {

    enum State {
        /** Not set up yet. */
        NONE,
        RESET,
        /**
         * Pulled less than getContentSize; letting go now does not refresh.
         */
        PULL_TO_REFRESH,
        /**
         * Pulled past getContentSize; letting go now refreshes.
         */
        RELEASE_TO_REFRESH,
        REFRESHING,
        /** Nothing more to load in this direction; pulls and scrolls no longer load. */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /**
     * The distance in pixels a pull must pass before a release refreshes.
     */
    int getContentSize();

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
