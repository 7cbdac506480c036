package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.v.KActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A good's detail page: the good and its points from the server, like and share. */
@RunWith(RobolectricTestRunner.class)
public class JifenGoodDetailTest extends JifenStandIn {

    @Test
    public void showsTheGoodAndLikesAndSharesIt() throws Exception {
        data("api/mall/goods/detail", "{\"id\":\"12\",\"type\":0,\"name\":\"保温杯\",\"img\":\"http://127.0.0.1:1/a.png\","
                + "\"jifen\":50000,\"origin_jifen\":60000,\"left_num\":8,\"display_type\":1,\"desc\":\"<p>好杯子</p>\",\"can_buy\":true}");
        data("api/mall/goods/like", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JifenGoodDetailActivity.class);
        intent.putExtra("com.sytera.app.key.GOOD_ID", "12");
        JifenGoodDetailActivity activity = open(JifenGoodDetailActivity.class, intent);

        assertTrue(request("api/mall/goods/detail").contains("id=12"));
        assertEquals("保温杯", ((TextView) activity.findViewById(R.id.good_detail_tv_title)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.good_detail_tv_jifen)).getText().toString());
        assertEquals("600", ((TextView) activity.findViewById(R.id.good_detail_tv_jifen_origin)).getText().toString());
        assertEquals("好杯子", ((TextView) activity.findViewById(R.id.good_detail_tv_desc)).getText().toString().trim());
        assertTrue(activity.findViewById(R.id.good_detail_bt_exchange).isEnabled());

        activity.findViewById(R.id.good_detail_like).performClick();
        settle();
        assertTrue(request("api/mall/goods/like").contains("id=12"));
        assertTrue(SharedPrefsUtils.getBoolean(activity, "goods_like_12"));
        assertFalse(activity.findViewById(R.id.good_detail_like).isEnabled());

        ((KActionBar) activity.findViewById(R.id.base_kactionbar)).getRightView().performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
