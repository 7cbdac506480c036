/*
 * A HorizontalScrollView holding a LinearLayout of weighted TextView tabs that mirrors a
 * ViewPager. setViewPager must be called after the pager has an adapter, because it adds a
 * PageListener and builds the tabs at once. PageListener keeps currentPosition and
 * currentPositionOffset in step with the pager's scrolling, and selectedPosition with its
 * selection. onDraw places the indicator from the first two, and updateTabStyles colours the
 * titles from the third. Each pager event is then passed on to the optional delegate listener.
 */
package com.sytera.app.v.com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. An indicator
 * line under the tabs follows the pager as it scrolls, and a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one tab per adapter page, at the same index as its page.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The left page of the scroll in progress and the fraction (0 to 1) scrolled towards the next
     * page; the indicator is drawn from these two values.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The page whose title is drawn in indicatorColor; it changes on selection, not while
     * dragging.
     */
    private int selectedPosition;
    private Paint paint;
    private int indicatorColor;
    private int underlineColor;
    private int textColor;
    private int indicatorHeight;
    private int underlineHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the container to the strip's width, so the weight-1 tabs
        // share that width evenly.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator and underline are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Heights in pixels: 3 dp for the indicator, and at least 1 px for the underline even at
        // low density.
        indicatorHeight = (int) (3 * density);
        underlineHeight = Math.max(1, (int) density);
        indicatorColor = getResources().getColor(R.color.theme_color);
        underlineColor = getResources().getColor(R.color.theme_color_divider);
        textColor = getResources().getColor(R.color.text_color_body);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // addOnPageChangeListener keeps any listeners already on the pager, so other code can
        // listen alongside the strip.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * The strip listens to the pager itself; this listener gets the pager's events through it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's current pages.
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so repeated calls give exactly one tab per page.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_body));
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(i));
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The indicator and the highlight restart at the pager's current page with no offset.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0;
        updateTabStyles();
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selectedPosition ? indicatorColor : textColor);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Targets the tab's left edge moved by the scrolled fraction of its width, then
            // centres it; e.g. with a 1080 px strip, 360 px tabs and the third tab (left edge 720)
            // at offset 0, the strip scrolls to 720 - 360 = 360. Math.max keeps the scroll from
            // going below 0.
            int left = tab.getLeft() + (int) (offset * tab.getWidth());
            scrollTo(Math.max(0, left - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole container, so it also runs under tabs scrolled out of
        // view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // Between two pages the line slides from the current tab towards the next one.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // e.g. with the current tab at 0..360, the next at 360..720 and an offset of 0.25, the
        // line runs from 90 to 450; on the last tab there is no next tab, so the line stays where
        // it is.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
            lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The pager's callbacks then move the indicator and the highlight; the click itself
            // changes no strip state.
            pager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called on every frame of a drag or settle, with position as the left page, so moving
            // back from page 2 to page 1 reads 1 with an offset falling towards 0.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            // The delegate receives each event after the strip has updated itself.
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the title colours change here; the indicator follows onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager is idle, the state is read again from the pager to clear any
                // fractional offset left by the last frame and to centre the strip on the settled
                // tab.
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
