/*
 * Drives a PullToRefreshListView holding a three-item list with synthetic touch drags and direct
 * scroll-state calls. It counts how often its refresh listener hears a pull down or a pull up.
 * Each test gets a new activity and view, measured and laid out at 480×800 by hand so the header
 * has a size before any drag. Each test asserts the header state or the counters after every step,
 * so a second request or a missed reset shows at once.
 */
package com.sytera.app.v.pullrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A pull past the header's height refreshes through the listener; the list's end loads more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView refreshView;
    /**
     * The listener writes these counters; JUnit makes a new test instance per test, so each test
     * starts them at zero.
     */
    private int pullDowns;
    private int pullUps;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshView = new PullToRefreshListView(activity);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                pullDowns++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                pullUps++;
            }
        });
        refreshView.getRefreshableView().setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        activity.setContentView(refreshView, new ViewGroup.LayoutParams(480, 800));
        // Measured and laid out by hand so sizes such as the header's content size are known
        // before the first drag, without waiting for a layout pass.
        refreshView.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        refreshView.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, all at x 100 and straight to the view. For
     * example, drag(10, 90) moves through y 18, 26, … 90 in 8 px steps, with event times 10 ms
     * apart and the up 200 ms after the down.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullPastHeaderHeightRefreshesAndShortPullDoesNot() {
        // All drag lengths scale with the header's measured height, so the test holds whatever
        // size the header lays out to.
        int header = refreshView.getHeaderLoadingLayout().getContentSize();

        // The header moves by half the finger's travel, so this stops short of its height.
        drag(10, 10 + header);
        assertEquals(0, pullDowns);
        assertEquals(ILoadingLayout.State.RESET, refreshView.getHeaderLoadingLayout().getState());

        // Four heights of finger travel move the header about two heights by the half-travel rule,
        // which is past its height, so the release starts a refresh.
        drag(10, 10 + header * 4);
        assertEquals(1, pullDowns);
        // The header is already REFRESHING right after the up, before any completion call.
        assertEquals(ILoadingLayout.State.REFRESHING, refreshView.getHeaderLoadingLayout().getState());

        refreshView.onPullDownRefreshComplete();
        assertEquals(ILoadingLayout.State.RESET, refreshView.getHeaderLoadingLayout().getState());
    }

    @Test
    public void scrollStopAtListEndLoadsMoreOnlyWhileThereIsMoreData() {
        refreshView.setScrollLoadEnabled(true);
        ListView list = refreshView.getRefreshableView();
        // The inner list is laid out again at the full 480×800, so all three rows fit and the last
        // one is visible when the scroll state is reported.
        list.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Calls the scroll callback directly with IDLE, as if a fling had just stopped, instead of
        // scrolling the list.
        refreshView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);
        // A second stop while the page is loading does not ask again.
        refreshView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);

        // The load is ended first, so the later refusal comes from setHasMoreData(false) and not
        // from a load still running.
        refreshView.onPullUpRefreshComplete();
        refreshView.setHasMoreData(false);
        refreshView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, pullUps);
    }
}
