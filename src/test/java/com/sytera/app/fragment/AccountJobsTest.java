package com.sytera.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.AssetActivity;
import com.sytera.app.ui.AvaiableMoneyActivity;
import com.sytera.app.ui.FreezeMoneyDetailActivity;
import com.sytera.app.ui.MonthlyBillActivity;
import com.sytera.app.ui.TotalEarningsActivity;
import com.sytera.app.ui.TotalEarningsSubActivity;
import com.sytera.app.ui.WithdrawProcessingListActivity;
import com.sytera.app.v.AssetView;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account's screens, each reached from the app's start after the app's own login, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AccountJobsTest {

    private AppUser user;

    @Before
    public void logIn() throws Exception {
        AppUser.startStandIn();
        user = AppUser.loggedIn();
    }

    @After
    public void stop() {
        AppUser.stopStandIn();
    }

    private ListView list(int id) {
        return ((PullToRefreshListView) user.current.findViewById(id)).getRefreshableView();
    }

    private void assertShows(String texts) {
        assertTrue(user.texts(), user.texts().contains(texts));
    }

    /** The account tab's total opens the assets: chart, then one formatted row per part; a row opens its screen. */
    @Test
    public void assets() throws Exception {
        user.tap(R.id.tv_total_amount);
        assertEquals(AssetActivity.class, user.current.getClass());
        ListView list = list(R.id.asset_pulltorefresh);
        assertTrue(list.getChildAt(0) instanceof AssetView);
        assertShows("资产明细\n账户余额\n5,200.00\n零钱计划\n3,800.00\n");
        list.performItemClick(list.getChildAt(2), 2, 2);
        user.settle();
        assertEquals(AvaiableMoneyActivity.class, user.current.getClass());
    }

    /** The balance shows its totals and signed trades; scrolling to the end loads the second page. */
    @Test
    public void balanceAndItsTrades() throws Exception {
        user.tap(R.id.tv_available_amount);
        assertEquals(AvaiableMoneyActivity.class, user.current.getClass());
        assertShows("5,200.00\n冻结金额(元)：40.00\n累计充值(元) \n23,456.78\n累计提现(元) \n10,000.50\n");
        assertShows("2016-03-28 10:00:00\n充值\n+1,000.00\n5,200.00\n2016-03-27 10:01:00\n提现\n-1,012.34\n5,190.00\n");
        ListView list = list(R.id.trade_list_ptrf);
        assertEquals(20, list.getAdapter().getCount() - 1);
        user.scrollToEnd(list);
        assertTrue(AppUser.requested("/api/user/trade", "page=2"));
        assertEquals(25, list.getAdapter().getCount() - 1);
    }

    /** The frozen money lists each part; a withdrawal's note opens the withdrawals in progress. */
    @Test
    public void frozenMoney() throws Exception {
        user.tap(R.id.tv_available_amount);
        user.tap("冻结金额(元)：40.00");
        assertEquals(FreezeMoneyDetailActivity.class, user.current.getClass());
        assertShows("来源\n金额（元）\n说明\n");
        assertShows("投资冻结\n30.00\n查看订单\n提现冻结\n10.00\n提现处理中\n");
        user.tap("提现处理中");
        assertEquals(WithdrawProcessingListActivity.class, user.current.getClass());
        assertShows("2016-03-20 09:30:00\n10.00\n查看\n2016-03-21 15:00:00\n2,500.00\n查看\n");
    }

    /** The earnings show each kind; a kind opens its detail, which pages on scroll. */
    @Test
    public void earnings() throws Exception {
        user.tap(R.id.total_earnings_layout);
        assertEquals(TotalEarningsActivity.class, user.current.getClass());
        assertShows("懒人计划\n已收收益(元)\n860.00\n>\n待收收益(元)\n1,200.50\n");
        GridView grid = (GridView) user.current.findViewById(R.id.gridview);
        grid.getChildAt(0).performClick();
        user.settle();
        assertEquals(TotalEarningsSubActivity.class, user.current.getClass());
        assertTrue(AppUser.requested("/api/user/profit/detail", "page=1", "action=1"));
        assertShows("懒人计划\n");
        assertShows("日期\n项目\n收益(元)\n2016-03-01\n项目1\n10.00\n");
        ListView list = list(R.id.refresh_view);
        user.scrollToEnd(list);
        assertEquals(25, list.getAdapter().getCount() - 1);
    }

    /** The monthly bill, from the repayment calendar, shows each month's bills; a pull fetches the months before. */
    @Test
    public void monthlyBill() throws Exception {
        user.tap(R.id.account_item_bt_hkrl);
        user.tap("月账单");
        assertEquals(MonthlyBillActivity.class, user.current.getClass());
        assertShows("2016年\n03月\n回款\n+860.00\n投资\n-5,000.00\n");
        ListView list = list(R.id.monthly_bill_list_ptrf);
        assertEquals(3, list.getAdapter().getCount() - 1);
        user.pullDown(user.current.findViewById(R.id.monthly_bill_list_ptrf));
        assertTrue(AppUser.requested("/api/user/calendar/month", "year=2016", "month=2", "direction=1"));
        assertEquals(4, list.getAdapter().getCount() - 1);
    }
}
