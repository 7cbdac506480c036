/*
 * Walks a points-mall exchange from the good's detail page, through the confirm screen, to the
 * result page, on answers queued with data and checked against the recorded requests. The confirm
 * list has four rows: clicking row 2 picks the address, and row 3 holds the submit button. The
 * test first submits without an address, to check that nothing is posted, then picks one and
 * submits again.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.ui.JifenExchangeConfirmActivity;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.v.KeyValueItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Exchanging a good that is delivered: an address must be picked; post, see the success page. */
@RunWith(RobolectricTestRunner.class)
public class JifenExchangeTest extends JifenStandIn {

    @Test
    public void exchangePostsTheGoodAndAddressAndShowsTheSuccessPage() throws Exception {
        data("api/mall/goods/detail", "{\"id\":\"12\",\"type\":0,\"name\":\"保温杯\",\"img\":\"http://127.0.0.1:1/a.png\","
                + "\"thumb\":\"http://127.0.0.1:1/t.png\",\"jifen\":50000,\"left_num\":8,\"can_buy\":true}");
        // The address list is parsed from the whole body.
        data("api/mall/user/address/datalist", "[{\"id\":\"3\",\"receiver\":\"张三\",\"phone\":\"13800000000\",\"address\":\"北京市海淀区\"}]");
        // The purchase answer carries the exchange code and password that the result page must
        // show.
        data("api/mall/goods/buy/post", "{\"id\":\"88\",\"type\":1,\"goods_name\":\"保温杯\",\"thumb\":\"http://127.0.0.1:1/t.png\","
                + "\"exchange_code\":\"C-001\",\"exchange_psw\":\"P-002\"}");
        data("api/mall/hot", "{\"total\":0,\"items\":[]}");
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JifenGoodDetailActivity.class);
        intent.putExtra("com.sytera.app.key.GOOD_ID", "12");
        // open settles the request queue, so the detail answer is handled before the exchange
        // button is clicked.
        open(JifenGoodDetailActivity.class, intent).findViewById(R.id.good_detail_bt_exchange).performClick();

        Activity confirm = openNext();
        assertTrue(confirm instanceof JifenExchangeConfirmActivity);
        ListView list = (ListView) confirm.findViewById(R.id.jifen_exchange_confirm_list);
        assertEquals(4, list.getAdapter().getCount());
        // With no address chosen the exchange is refused and nothing is posted.
        list.getAdapter().getView(3, null, list).findViewById(R.id.jifen_exchange_confirm_submit_bt_submit).performClick();
        // Runs the click's work on the main looper so the toast exists before it is read.
        settle();
        assertEquals("请选择收件地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("api/mall/goods/buy/post"));

        // Clicking row 2 selects the one address listed, whose id 3 must then appear in the post.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        list.getAdapter().getView(3, null, list).findViewById(R.id.jifen_exchange_confirm_submit_bt_submit).performClick();
        settle();
        String post = request("api/mall/goods/buy/post");
        // The record is passed as the failure message, so a failed assertion shows what was
        // actually sent.
        assertTrue(post, post.startsWith("POST") && post.contains("goods_id=12") && post.contains("address_id=3"));

        // A successful post starts the result screen, which is opened here with the intent the app
        // used.
        Activity result = openNext();
        assertTrue(result instanceof OptResultActivity);
        assertEquals("保温杯", ((KeyValueItemView) result.findViewById(R.id.opt_result_message_goodname)).getContentView().getText().toString());
        assertEquals("C-001", ((KeyValueItemView) result.findViewById(R.id.opt_result_message_excode)).getContentView().getText().toString());
        assertEquals("P-002", ((KeyValueItemView) result.findViewById(R.id.opt_result_message_pass)).getContentView().getText().toString());
    }
}
