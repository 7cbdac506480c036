/*
 * Signs in through LanrenStandIn with one canned order and its detail, opens the order list as the
 * asset page does, reads its first row, clicks it and follows the started intent to the detail
 * page. Amounts in the answers are in hundredths and shown with two decimals and thousands commas.
 */
package com.sytera.app.fragment;

import static com.sytera.app.fragment.LanrenStandIn.next;
import static com.sytera.app.fragment.LanrenStandIn.open;
import static com.sytera.app.fragment.LanrenStandIn.settle;
import static com.sytera.app.fragment.LanrenStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ui.OrderDetailActivity;
import com.sytera.app.ui.UserOrderActivity;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    private LanrenStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // The list's amount 100000 is shown as 1,000.00, and the detail's repay_need_total 100740
        // as 1,007.40.
        standIn = new LanrenStandIn()
                .put("api/user/order/datalist", "{\"code\":1,\"data\":{\"total\":1,\"items\":[{\"id\":\"o9\","
                        + "\"time\":\"2025-12-01 10:20:30\",\"amount\":100000,\"status\":2,\"status_text\":\"还款中\"}]}}")
                .put("api/user/order/detail", "{\"code\":1,\"data\":{\"id\":\"o9\",\"status\":2,\"prj_title\":\"懒人计划30天\","
                        + "\"prj_repay_text\":\"到期还本付息\",\"prj_total_rate\":9,\"prj_days\":30,\"prj_end_time\":\"2026-01-15\","
                        + "\"amount\":100000,\"repay_need_total\":100740,\"repay_already_total\":0}}");
        // The order pages need a signed-in user, so the session is set up before any page opens.
        standIn.signIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void theOrdersListShowsTheUsersOrdersAndOpensOne() throws Exception {
        // As the asset page opens it.
        Activity orders = open(new Intent(RuntimeEnvironment.getApplication(), UserOrderActivity.class));
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list)).getRefreshableView();
        // Builds row 0 fresh from the adapter with no view to reuse, rather than relying on the
        // list's laid-out children.
        View row = list.getAdapter().getView(0, null, list);
        // The order time is split at the space into date and time on two lines.
        assertEquals("2025-12-01\n10:20:30", ((TextView) row.findViewById(R.id.simple_item_tv_0)).getText().toString());
        assertEquals("1,000.00", ((TextView) row.findViewById(R.id.simple_item_tv_1)).getText().toString());
        assertEquals("还款中", ((TextView) row.findViewById(R.id.simple_item_tv_2)).getText().toString());

        // Clicks position 0 with id 0, as a tap on the first row would.
        list.performItemClick(row, 0, 0);
        // Lets the click's work finish; next then gives the intent it started, which is opened as
        // a real activity.
        settle();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = open(detail);
        assertEquals("懒人计划30天", text(page, R.id.order_detail_prj_title_tv));
        // prj_total_rate 9 is shown with two decimals and a percent sign.
        assertEquals("9.00%", text(page, R.id.order_detail_rate_tv));
        assertEquals("1,000.00", text(page, R.id.order_detail_amount_tv));
        assertEquals("1,007.40", text(page, R.id.order_detail_repay_total_tv));
        assertTrue(text(page, R.id.order_detail_prj_repay_type_tv).contains("到期还本付息"));
    }
}
