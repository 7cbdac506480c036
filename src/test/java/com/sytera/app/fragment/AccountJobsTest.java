package com.sytera.app.fragment;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.AssetActivity;
import com.sytera.app.ui.AvaiableMoneyActivity;
import com.sytera.app.ui.FreezeMoneyDetailActivity;
import com.sytera.app.ui.LoginActivity;
import com.sytera.app.ui.MonthlyBillActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.ui.TiyanjinActivity;
import com.sytera.app.ui.TotalEarningsActivity;
import com.sytera.app.ui.TotalEarningsSubActivity;
import com.sytera.app.ui.UserTradeActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.ui.WithdrawProcessingListActivity;
import com.sytera.app.v.AssetView;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's screens, each reached from the app's start after the app's own login, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AccountJobsTest {

    // Gives the @Before method the running test's name, which is how accountTab skips the login.
    @Rule
    public TestName name = new TestName();
    private AppUser user;

    @Before
    public void logIn() throws Exception {
        AppUser.startStandIn();
        // accountTab must start as a visitor, so it opens the app itself instead of going through
        // loggedIn.
        if (!name.getMethodName().equals("accountTab")) {
            user = AppUser.loggedIn();
        }
    }

    @After
    public void stop() {
        AppUser.stopStandIn();
    }

    private ListView list(int id) {
        // The ids name the pull-to-refresh wrappers; the rows and their adapter belong to the
        // wrapped ListView.
        return ((PullToRefreshListView) user.current.findViewById(id)).getRefreshableView();
    }

    private void assertShows(String texts) {
        // The lines must appear one after another in the order texts collects them, each ending in
        // a newline. On failure, the message is the whole screen's text.
        assertTrue(user.texts(), user.texts().contains(texts));
    }

    /** The account tab asks a visitor to log in, and its button opens the app's login. */
    @Test
    public void accountTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        user = new AppUser();
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three right-to-left swipes move the first-start intro to its last page, where the button
        // tapped next is shown.
        user.swipe();
        user.swipe();
        user.swipe();
        user.tap("立即体验");
        user.tap("我的账户");
        assertShows("登录后查看您的账户\n登录\n注册\n");
        user.tap("登录");
        assertEquals(LoginActivity.class, user.current.getClass());
    }

    /** The logged-in account tab shows the user's figures; its total opens the assets: chart, then one formatted row per part; a row opens its screen. */
    @Test
    public void assets() throws Exception {
        assertShows("您好，lanren\n30,000.00\n68%\n累计收益（元）\n860.00\n资产总计（元） 15,000.00\n账户余额（元） 5,200.00\n");
        user.tap(R.id.tv_total_amount);
        assertEquals(AssetActivity.class, user.current.getClass());
        ListView list = list(R.id.asset_pulltorefresh);
        // The chart takes row 0 of the list, ahead of the rows for the parts.
        assertTrue(list.getChildAt(0) instanceof AssetView);
        assertShows("资产明细\n账户余额\n5,200.00\n零钱计划\n3,800.00\n");
        // performItemClick only calls the list's item listener; settle then opens the activity it
        // started.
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
        // One adapter row is not a trade, so 20 is the full first page and 25 adds a second page
        // of 5.
        assertEquals(20, list.getAdapter().getCount() - 1);
        user.scrollToEnd(list);
        // requested matches parameters in any order, so only page=2 needs naming.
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
        // The detail asks for its first page as soon as it opens, before any scroll.
        assertTrue(AppUser.requested("/api/user/profit/detail", "page=1", "action=1"));
        assertShows("懒人计划\n日期\n项目\n收益(元)\n");
        assertShows("2016-03-01\n项目1\n10.00\n");
        ListView list = list(R.id.refresh_view);
        user.scrollToEnd(list);
        // The count after the scroll's page has loaded, again leaving out the one adapter row that
        // is not data.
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
        // The pull's request carries the year, the month and direction=1 checked here, and it adds
        // one month row, taking the count from 3 to 4.
        assertTrue(AppUser.requested("/api/user/calendar/month", "year=2016", "month=2", "direction=1"));
        assertEquals(4, list.getAdapter().getCount() - 1);
    }

    private WebView gatewayPage(String url) {
        assertEquals(WebGatewayActivity.class, user.current.getClass());
        WebView web = (WebView) user.current.findViewById(R.id.gateway_wv);
        // The failure message is the URL actually loaded, so a mismatch shows where the page went.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(url));
        return web;
    }

    /** The gateway page sends the user to this address, as the payment side does. */
    private void gatewayGoesTo(WebView web, String url) throws Exception {
        // Calling the client's onPageStarted by hand stands for the page moving on by itself; the
        // app reacts to the URL it is given there.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // Stops early once OptResultActivity is current. For a URL that leads elsewhere all ten
        // settles run, each opening any newly started screen.
        for (int i = 0; i < 10 && !(user.current instanceof OptResultActivity); i++) {
            user.settle();
        }
    }

    /** Recharge opens the gateway; its payment stands in as unpaid, so after three more checks the result is a failure. */
    @Test
    public void rechargeUnpaid() throws Exception {
        user.tap(R.id.account_bt_recharge);
        WebView web = gatewayPage("/user/recharge?app=1");
        gatewayGoesTo(web, "https://invest-app.example/callback_recharge?id=9001");
        assertEquals(OptResultActivity.class, user.current.getClass());
        assertShows("充值失败");
        int checks = 0;
        for (String r : AppUser.server.requests) {
            // Counts exact GET lines for this id: the check on arrival plus the three more named
            // above makes 4.
            checks += r.equals("GET /api/user/recharge/detail {id=9001}") ? 1 : 0;
        }
        assertEquals(4, checks);
    }

    /** Withdraw opens the gateway, whose list leads to the withdrawals in progress; one reopens the gateway, unpaid. */
    @Test
    public void withdrawalsInProgress() throws Exception {
        user.tap(R.id.account_bt_withdraw);
        WebView web = gatewayPage("/user/withdraw?app=1");
        gatewayGoesTo(web, "https://portal.example/user/withdraw/datalist");
        assertEquals(WithdrawProcessingListActivity.class, user.current.getClass());
        assertShows("2016-03-20 09:30:00\n10.00\n查看\n2016-03-21 15:00:00\n2,500.00\n查看\n");
        user.tap("查看");
        web = gatewayPage("/user/withdraw/pay?app=1&id=501");
        gatewayGoesTo(web, "https://portal.example/callback_withdraw?id=501");
        assertTrue(AppUser.requested("/api/user/withdraw/detail", "id=501"));
        assertEquals(OptResultActivity.class, user.current.getClass());
        assertShows("提现失败");
    }

    private void filter(int position) throws Exception {
        TradeListFragment shown = null;
        for (Fragment f : ((UserTradeActivity) user.current).getSupportFragmentManager().getFragments()) {
            // Only a visible fragment is cast and kept, and if several are visible the last one
            // wins.
            shown = f.isVisible() ? (TradeListFragment) f : shown;
        }
        // The action bar's filter button.
        shown.getView().findViewById(R.id.kab_item_right).performClick();
        // The grid is looked up in the popup's own content view, not in the activity's window.
        GridView grid = (GridView) shown.filterPopup.getContentView().findViewById(R.id.trade_filter_gv);
        // Position 1 is the kind sent as type=1 and position 4 the one sent as type=11, as
        // tradesAndTheirFilter checks.
        grid.performItemClick(grid.getChildAt(position), position, position);
        user.settle();
    }

    /** The balance's trades header opens the trades: every kind; the filter narrows them to one kind, and its 本金 asks for type 11. */
    @Test
    public void tradesAndTheirFilter() throws Exception {
        user.tap(R.id.tv_available_amount);
        // Cleared so that the exact-string check below sees only the trades screen's first
        // request.
        AppUser.server.requests.clear();
        user.tap(R.id.simple_table_header);
        assertEquals(UserTradeActivity.class, user.current.getClass());
        // "全部" sends no type.
        assertTrue(AppUser.server.requests.contains("GET /api/user/trade {size=20, page=1}"));
        assertShows("交易时间\n交易金额(元)\n账户余额(元)\n");
        assertShows("2016-03-28 10:00:00\n充值\n+1,000.00\n5,200.00\n2016-03-27 10:01:00\n提现\n-1,012.34\n5,190.00\n");
        filter(1);
        assertTrue(AppUser.requested("/api/user/trade", "page=1", "type=1"));
        assertShows("2016-03-28 10:00:00\n充值\n+1,000.00\n5,200.00\n2016-03-23 10:05:00\n充值\n");
        assertTrue(user.texts(), !user.texts().contains("提现"));
        filter(4);
        assertTrue(AppUser.requested("/api/user/trade", "page=1", "type=11"));
    }

    /** A trial-money coupon under the account's coupons opens the trial money, each with its status, and its status tabs. */
    @Test
    public void trialMoneyFromItsCoupon() throws Exception {
        user.tap("优惠券");
        user.tap(R.id.coupon_type_radio_tiyanjin);
        Fragment tabs = ((FragmentActivity) user.current).getSupportFragmentManager().getFragments().get(0);
        // A FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 2 is the third page, the one the trial-money radio button selected.
        Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.coupon_pager + ":2");
        ListView coupons = ((PullToRefreshListView) page.getView().findViewById(R.id.coupon_list_ptrf)).getRefreshableView();
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        user.settle();

        assertEquals(TiyanjinActivity.class, user.current.getClass());
        final ViewPager pager = user.current.findViewById(R.id.tiyanjin_pager);
        // The pages fill in as answers arrive, so the checks wait until the pager's text includes
        // the second coupon's name.
        LingqianStandIn.await(() -> LingqianStandIn.shown(pager).contains("注册体验金"));
        String shown = LingqianStandIn.shown(pager);
        assertTrue(shown, shown.contains("|50.00|新手体验金|7天|有效期至2026-12-31|"));
        assertTrue(shown, shown.contains("|88.00|注册体验金|3天|有效期至2026-10-31|已使用|"));

        RadioGroup tabsOfStatus = user.current.findViewById(R.id.tiyanjin_radio);
        // Tabs and pager stay in step both ways: clicking the expired button moves to page 2, and
        // moving to page 1 checks the used button.
        user.current.findViewById(R.id.tiyanjin_status_radio_expired).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.tiyanjin_status_radio_used, tabsOfStatus.getCheckedRadioButtonId());
    }
}
