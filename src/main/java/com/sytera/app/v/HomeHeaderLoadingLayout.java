/*
 * Abstract pull-to-refresh header built on LoadingLayout that switches between a hint text and a
 * progress wrapper as the refresh state changes. After the superclass constructor runs, init looks
 * up the root, progress and hint views by id. The state callbacks then toggle them: reset shows
 * the normal hint, release-to-refresh changes the hint text, and refreshing shows the progress and
 * hides the hint.
 */
package com.sytera.app.v;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.v.pullrefresh.ILoadingLayout;
import com.sytera.app.v.pullrefresh.LoadingLayout;

public abstract class HomeHeaderLoadingLayout extends LoadingLayout {

    private static final String TAG = "HomeHeaderLoadingLayout";

    public HomeHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeaderLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    private View progressWrapper;
    private TextView hintView;
    private RelativeLayout headerRoot;

    /**
     * Searches this layout's children by id; a view that is not found stays null.
     */
    public void init(Context context) {
        headerRoot = (RelativeLayout) findViewById(R.id.home_header_root);
        progressWrapper = findViewById(R.id.home_header_progress_wrapper);
        hintView = (TextView) findViewById(R.id.home_header_hint);
    }

    @Override
    public int getContentSize() {
        // Uses the root's measured height once the root is found; before the first measure this
        // height can be 0.
        if (null != headerRoot) {
            return headerRoot.getMeasuredHeight();
        }

        // Fallback of 100 density-independent pixels; on a screen with density 3.0 this is 300 px.
        return (int) (100 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        super.onStateChanged(curState, oldState);
        Log.d(TAG, "stateChanged");
    }

    @Override
    protected void onReset() {
        super.onReset();
        // INVISIBLE rather than GONE, so the progress wrapper keeps its space while the hint
        // replaces it.
        progressWrapper.setVisibility(INVISIBLE);
        hintView.setVisibility(VISIBLE);
        hintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        super.onReleaseToRefresh();
        hintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        super.onRefreshing();
        progressWrapper.setVisibility(VISIBLE);
        hintView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onRefreshFinished() {
        super.onRefreshFinished();
    }
}
