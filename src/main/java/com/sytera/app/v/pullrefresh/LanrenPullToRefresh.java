/*
 * A PullToRefreshBase whose refreshable view is a plain vertical LinearLayout and whose header is
 * inflated from R.layout.layout_lanren_header. isReadyForPullDown always returns true and
 * isReadyForPullUp always returns false. A downward pull is therefore taken whatever the content
 * shows, and an upward pull never loads more.
 */
package com.sytera.app.v.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sytera.app.R;
import com.sytera.app.v.HomeHeaderLoadingLayout;

/**
 * The Lanren home page: a vertical LinearLayout that the fragment fills, under the home header.
 * The content does not scroll, so a pull down always brings in the header.
 */
public class LanrenPullToRefresh extends PullToRefreshBase<LinearLayout> {

    public LanrenPullToRefresh(Context context) {
        super(context);
    }

    public LanrenPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLayout(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // The layout does not scroll, so there is never content above to scroll back to first.
        return true;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // This page has no pull-up loading.
        return false;
    }

    /**
     * Overrides only createLoadingView; everything else comes from HomeHeaderLoadingLayout.
     */
    private static class HeaderLayout extends HomeHeaderLoadingLayout {

        HeaderLayout(Context context) {
            super(context);
        }

        @Override
        protected View createLoadingView(Context context, AttributeSet attrs) {
            // Inflated with a null parent, so layout_ attributes on the XML root are not applied.
            return LayoutInflater.from(context).inflate(R.layout.layout_lanren_header, null);
        }
    }
}
