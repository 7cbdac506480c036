/*
 * Reuses LanrenPullToRefresh's LinearLayout content and pull rules, and overrides only the header
 * factory. The factory returns this class's own HeaderLayout, built from
 * R.layout.layout_lingqian_header.
 */
package com.sytera.app.v.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.sytera.app.R;
import com.sytera.app.v.HomeHeaderLoadingLayout;

/**
 * The Lingqian home page: like the Lanren page, with a header that also shows the opening time
 * (R.id.lingqian_open_time_tv) above the refresh hint.
 */
public class LingqianPullToRefresh extends LanrenPullToRefresh {

    public LingqianPullToRefresh(Context context) {
        super(context);
    }

    public LingqianPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLayout(context);
    }

    /**
     * A separate nested class with the same name as the parent's, because that one is private and
     * cannot be reached from here.
     */
    private static class HeaderLayout extends HomeHeaderLoadingLayout {

        HeaderLayout(Context context) {
            super(context);
        }

        @Override
        protected View createLoadingView(Context context, AttributeSet attrs) {
            // As in the parent, inflated with no parent view, so the XML root's layout_ attributes
            // are not applied.
            return LayoutInflater.from(context).inflate(R.layout.layout_lingqian_header, null);
        }
    }
}
