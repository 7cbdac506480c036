/*
 * Follows a good from the mall tab of MainActivity into JifenGoodDetailActivity, then checks what
 * the detail page shows and what its like and share actions do. Answers for the mall home, hot
 * list, detail and like are queued first, and openNext opens whichever activity the tap started.
 * The screens show point values divided by 100: 123400 reads 1,234, 50000 reads 500 and 60000
 * reads 600.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.v.KActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** From the mall tab to a good's detail page: the good and its points from the server, like and share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class JifenGoodDetailTest extends JifenStandIn {

    @Test
    public void theMallsGoodShowsItsDetailAndIsLikedAndShared() throws Exception {
        // picked_goods lists 保温杯 with id 12, the id the detail request must carry once it is
        // tapped.
        data("api/mall/home_v2", "{\"is_login\":true,\"available_amount\":123400,\"banner\":[],\"around_xiaolan\":[],\"coupons\":[],"
                + "\"limited_goods\":{\"goods_id\":\"11\",\"goods_name\":\"雨伞\",\"jifen\":20000,\"left_num\":3},"
                + "\"picked_goods\":[{\"goods_id\":\"12\",\"goods_name\":\"保温杯\",\"jifen\":50000,\"left_num\":8}]}");
        data("api/mall/hot", "{\"total\":0,\"items\":[]}");
        data("api/mall/goods/detail", "{\"id\":\"12\",\"type\":0,\"name\":\"保温杯\",\"img\":\"http://127.0.0.1:1/a.png\","
                + "\"jifen\":50000,\"origin_jifen\":60000,\"left_num\":8,\"display_type\":1,\"desc\":\"<p>好杯子</p>\",\"can_buy\":true}");
        data("api/mall/goods/like", "{}");
        login();
        // Tab index 2 of the tab widget is the mall, whose available points are checked after the
        // tap.
        Activity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        settle();
        assertTrue(shows(main, "可用积分：1,234"));
        tap(main, "保温杯");

        Activity activity = openNext();
        assertTrue(activity instanceof JifenGoodDetailActivity);
        assertTrue(request("api/mall/goods/detail").contains("id=12"));
        assertEquals("保温杯", ((TextView) activity.findViewById(R.id.good_detail_tv_title)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.good_detail_tv_jifen)).getText().toString());
        assertEquals("600", ((TextView) activity.findViewById(R.id.good_detail_tv_jifen_origin)).getText().toString());
        // desc arrives as HTML and the page shows only its text; it is trimmed so that whitespace
        // around the rendered text does not matter.
        assertEquals("好杯子", ((TextView) activity.findViewById(R.id.good_detail_tv_desc)).getText().toString().trim());
        assertTrue(activity.findViewById(R.id.good_detail_bt_exchange).isEnabled());

        activity.findViewById(R.id.good_detail_like).performClick();
        settle();
        assertTrue(request("api/mall/goods/like").contains("id=12"));
        // A like is stored per good under goods_like_ plus the good's id, and the like button
        // stays disabled afterwards.
        assertTrue(SharedPrefsUtils.getBoolean(activity, "goods_like_12"));
        assertFalse(activity.findViewById(R.id.good_detail_like).isEnabled());

        ((KActionBar) activity.findViewById(R.id.base_kactionbar)).getRightView().performClick();
        // The share action, the action bar's right view, shows a popup window, found here through
        // the application's shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
