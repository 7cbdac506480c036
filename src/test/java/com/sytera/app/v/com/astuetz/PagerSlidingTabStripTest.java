/*
 * Builds a real activity with the tab strip above a pager of three titled pages and binds the
 * strip to the pager. It then checks that the tabs mirror the adapter's titles and that clicking
 * the third tab moves the pager. The listener is given to the strip, not to the pager, and it is
 * still expected to hear the selection.
 */
package com.sytera.app.v.com.astuetz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The strip shows one tab per page title, and a tap on a tab selects its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

    private static final String[] TITLES = {"新手", "精选", "稳健"};

    @Test
    public void tapOnTabSelectsItsPageAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new TitledAdapter());
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed sizes in pixels, so nothing depends on the device's density.
        root.addView(strip, new LinearLayout.LayoutParams(480, 88));
        root.addView(pager, new LinearLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        // A one-element array lets the anonymous listener write a result the test can read; -1
        // means no page was selected.
        final int[] selected = {-1};
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        // The adapter is already on the pager when the strip is bound to it, and the titles
        // checked below come from that adapter.
        strip.setViewPager(pager);

        // The strip's first child is taken as the row holding one view per tab, in page order, so
        // index 2 is "稳健".
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("稳健", ((TextView) tabs.getChildAt(2)).getText().toString());

        // performClick runs the tab's click listener synchronously, so the pager and the listener
        // can be checked right after.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selected[0]);
    }

    /**
     * Each page is a TextView of its title, and the page view itself is the key object, which is
     * why isViewFromObject compares by identity.
     */
    private static class TitledAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            page.setText(TITLES[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added; the pager calls this for pages
            // that fall outside its offscreen limit.
            container.removeView((View) object);
        }
    }
}
