/*
 * Checks two points screens against answers queued with data. One is the exchange history, whose
 * pager holds one order list per shipping status. The other is the points account, reached from
 * the mall tab. Both show amounts divided by 100 with grouping and two decimals, so 123400 reads
 * 1,234.00. rowOf and text read single rows out of these lists, and rows strips the
 * pull-to-refresh footer.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.JifenAccountActivity;
import com.sytera.app.ui.JifenExchangeHistoryActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The exchange history with its two tabs, and the points account with its trades. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class JifenHistoryAndAccountTest extends JifenStandIn {

    @Test
    public void historyShowsThePointsAndTheOrdersOfEachTab() throws Exception {
        data("api/mall/user/jfaccount", "{\"available_amount\":123400}");
        // Two answers for the same list, told apart by shipping_status: status 2 fills pager page
        // 0 and status 1 fills page 1, as the assertions below show.
        data("api/mall/user/order/datalist.shipping_status=2", "{\"total\":1,\"items\":[{\"goods_id\":\"12\",\"goods_name\":\"保温杯\","
                + "\"jifen\":50000,\"address\":\"北京市\",\"exchange_code\":\"C-001\"}]}");
        data("api/mall/user/order/datalist.shipping_status=1", "{\"total\":1,\"items\":[{\"goods_id\":\"13\",\"goods_name\":\"雨伞\","
                + "\"jifen\":20000,\"text\":\"等待发货\"}]}");
        // No login is made here; the screen loads from the queued answers alone.
        Activity activity = open(JifenExchangeHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JifenExchangeHistoryActivity.class));

        assertEquals("1,234.00", ((TextView) activity.findViewById(R.id.jifen_tv)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.jifen_exchange_history_pager);
        View shipped = rowOf(pager.getChildAt(0));
        assertEquals("保温杯", text(shipped, R.id.jifen_exchange_history_item_name));
        assertEquals("500", text(shipped, R.id.jifen_exchange_history_item_jifen));
        // The exchange code is shown with the 兑换码： label in front of it.
        assertEquals("兑换码：C-001", text(shipped, R.id.jifen_exchange_history_item_excode));
        assertEquals("雨伞", text(rowOf(pager.getChildAt(1)), R.id.jifen_exchange_history_item_name));

        // Tapping the not-shipped tab moves the pager to page 1, and the latest request for the
        // order list carries page=1.
        activity.findViewById(R.id.jifen_not_shipping).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(request("api/mall/user/order/datalist").contains("page=1"));
    }

    @Test
    public void accountShowsTheBalanceAndTheTrades() throws Exception {
        data("api/mall/user/jfaccount", "{\"available_amount\":123400}");
        data("api/mall/user/trade", "{\"total\":2,\"items\":[{\"amount\":5000,\"time\":\"2016-01-02 10:00:00\",\"desc\":\"投资奖励\"},"
                + "{\"amount\":-2000,\"time\":\"2016-01-03 11:00:00\",\"desc\":\"兑换商品\"}]}");
        // The account is reached through the mall tab, which reads the available points from this
        // answer.
        data("api/mall/home_v2", "{\"is_login\":true,\"available_amount\":123400,\"banner\":[],\"around_xiaolan\":[],\"coupons\":[]}");
        data("api/mall/hot", "{\"total\":0,\"items\":[]}");
        login();
        Activity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        settle();
        // The available-points line on the mall tab opens the account screen.
        tap(main, "可用积分：1,234");
        Activity activity = openNext();
        assertTrue(activity instanceof JifenAccountActivity);

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.jifen_account_pulltorefresh)).getRefreshableView();
        // Four rows: the balance at row 0 and the two trades at rows 2 and 3; row 1 is not
        // checked.
        assertEquals(4, rows(list).getCount());
        assertEquals("1,234.00", text(rows(list).getView(0, null, list), R.id.jifen_account_tv_amount));
        View first = rows(list).getView(2, null, list);
        // The trade's time is split at the space onto two lines.
        assertEquals("2016-01-02\n10:00:00", text(first, R.id.simple_item_tv_0));
        assertEquals("投资奖励", text(first, R.id.simple_item_tv_1));
        // Gains get a plus sign and losses keep their minus: 5000 shows +50.00 and -2000 shows
        // -20.00.
        assertEquals("+50.00", text(first, R.id.simple_item_tv_2));
        assertEquals("-20.00", text(rows(list).getView(3, null, list), R.id.simple_item_tv_2));
    }

    // Each history page must hold exactly one order, and its first row is returned for reading.
    private static View rowOf(View page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.jifen_exchange_history_pulltorefresh)).getRefreshableView();
        assertEquals(1, rows(list).getCount());
        return rows(list).getView(0, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
