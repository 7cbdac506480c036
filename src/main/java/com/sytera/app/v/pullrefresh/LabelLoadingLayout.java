/*
 * Builds its view in code: a centred horizontal row with a small spinner and a label. Each state
 * hook from LoadingLayout calls show with that state's label, using pullLabel, releaseLabel and
 * refreshingLabel from LoadingLayout. Only the refreshing state shows the spinner.
 */
package com.sytera.app.v.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytera.app.R;

/**
 * Plain header or footer of the lists and the scroll view: a label for the state and a spinner
 * while refreshing.
 */
public class LabelLoadingLayout extends LoadingLayout {

    private TextView labelView;
    private ProgressBar progressBar;

    public LabelLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) getResources().getDimension(R.dimen.global_space);
        layout.setPadding(padding, padding, padding, padding);
        // Passing progressBarStyleSmall as the default style attribute gives the small spinner,
        // which starts hidden.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        layout.addView(progressBar);
        labelView = new TextView(context);
        labelView.setTextColor(getResources().getColor(R.color.text_color_body));
        // Left padding only, to keep the label apart from the spinner.
        labelView.setPadding(padding, 0, 0, 0);
        layout.addView(labelView);
        return layout;
    }

    /**
     * Every state goes through here, so the spinner is hidden again whenever any state other than
     * refreshing is shown.
     */
    private void show(CharSequence label, boolean progress) {
        labelView.setText(label);
        progressBar.setVisibility(progress ? VISIBLE : GONE);
    }

    @Override
    protected void onReset() {
        show(pullLabel, false);
    }

    @Override
    protected void onPullToRefresh() {
        show(pullLabel, false);
    }

    @Override
    protected void onReleaseToRefresh() {
        show(releaseLabel, false);
    }

    @Override
    protected void onRefreshing() {
        show(refreshingLabel, true);
    }

    @Override
    protected void onNoMoreData() {
        // The no-more-data text is fixed here, not set through a setter like the other labels.
        show("没有更多数据了", false);
    }
}
