/*
 * Checks that the mall tab loads its hot goods page by page, 20 to a page, each time its list is
 * dragged to the end, using AppUser and the server answers it provides.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall tab from the app's start, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class JifenMallHomeTest {

    @Before
    public void start() throws Exception {
        AppUser.startStandIn();
    }

    @After
    public void stop() {
        AppUser.stopStandIn();
    }

    /** Dragged to its end, the mall shows its lower rows and the hot goods, and the next page further on. */
    @Test
    public void draggedToItsEndTheMallShowsItsLowerRowsAndTheHotGoodsPageByPage() throws Exception {
        AppUser user = AppUser.loggedIn();
        user.tap("积分商城");
        ListView list = ((PullToRefreshListView) user.current.findViewById(R.id.jifen_home_pulltorefresh)).getRefreshableView();

        // The first drag to the end requests page 1 of the hot goods.
        user.scrollToEnd(list);
        assertTrue(AppUser.requested("/api/mall/hot", "page=1", "size=20"));
        // The goods around Xiaolan with their points, the coupon's points, then the first hot goods.
        String texts = user.texts();
        // 小懒台历 must not show yet, because it only arrives with the second page.
        assertTrue(texts, texts.contains("小懒公仔\n500\n200\n热门 雨伞\n100\n") && !texts.contains("热门 小懒台历"));

        // A second drag requests page 2, which adds 杯垫 and 小懒台历.
        user.scrollToEnd(list);
        assertTrue(AppUser.requested("/api/mall/hot", "page=2", "size=20"));
        assertTrue(user.texts(), user.texts().contains("热门 杯垫\n") && user.texts().contains("热门 小懒台历\n"));
    }
}
