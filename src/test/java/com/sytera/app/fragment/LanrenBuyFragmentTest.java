/*
 * Drives the buy page for project 7 against the answers set up in setUp, which individual tests
 * override before the page opens. Each test types an amount or picks a coupon through the helpers,
 * then checks the page's coupon button, its computed amounts, the requests the server received and
 * the screen started next. choose opens the coupon screen itself from the recorded intent and
 * feeds its result back to the buy page by hand, because Robolectric only records started
 * activities. Amounts in the answers are 100 times the yuan the page shows.
 */
package com.sytera.app.fragment;

import static com.sytera.app.fragment.LanrenStandIn.click;
import static com.sytera.app.fragment.LanrenStandIn.next;
import static com.sytera.app.fragment.LanrenStandIn.open;
import static com.sytera.app.fragment.LanrenStandIn.settle;
import static com.sytera.app.fragment.LanrenStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.ui.BuyActivity;
import com.sytera.app.ui.CouponSelectActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.ui.SoldOutActivity;
import com.sytera.app.ui.WebGatewayActivity;
import com.sytera.app.v.KeyValueItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/**
 * Buying project 7 (100000 yuan left, 5000 yuan on the account, 30 days at 9%) with the coupons the
 * stand-in offers: c1 takes 10 yuan off from 1000 yuan, c2 50 yuan off from 5000 yuan, c3 adds 1%
 * from 1000 yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class LanrenBuyFragmentTest {

    private LanrenStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // The project detail answer is only read by the test that starts from the detail page;
        // every other test opens the buy page directly.
        standIn = new LanrenStandIn()
                .put("api/project/detail", "{\"code\":1,\"data\":{\"id\":\"7\",\"title\":\"懒人计划30天\",\"status\":2,\"days\":30,"
                        + "\"anual_rate\":8,\"platform_rate\":1,\"total_amount\":1000000,\"sold_amount\":700000,\"button_name\":\"立即投资\"}}")
                .put("api/project/buy", buyInfo(500000, 0))
                .put("api/coupon/list/valid_for_buy", "{\"code\":1,\"data\":["
                        + "{\"id\":\"c1\",\"type\":1,\"name\":\"10元券\",\"amount\":1000,\"min_buy_amount\":100000},"
                        + "{\"id\":\"c2\",\"type\":1,\"name\":\"50元券\",\"amount\":5000,\"min_buy_amount\":500000},"
                        + "{\"id\":\"c3\",\"type\":2,\"name\":\"加息券\",\"rate\":1,\"min_buy_amount\":100000}]}")
                .put("api/project/buy/post", "{\"code\":1,\"data\":{\"id\":\"o9\",\"status\":1}}")
                .put("api/user/order/detail", "{\"code\":1,\"data\":{\"id\":\"o9\",\"status\":1,\"all_earn_total\":740,\"register_days\":3}}");
        standIn.signIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * available and sold use the answers' units, so buyInfo(50000, 0) gives a 500 yuan balance.
     * With the total of 10000000, sold 9700000 leaves 3000 yuan in the project.
     */
    private static String buyInfo(int available, int sold) {
        return "{\"code\":1,\"data\":{\"id\":\"7\",\"title\":\"懒人计划30天\",\"days\":30,\"prj_total_rate\":9,\"available_amount\":"
                + available + ",\"button_name\":\"确认投资\",\"total_amount\":10000000,\"sold_amount\":" + sold + "}}";
    }

    /** The buy page as UiHelper opens it for project 7. */
    private Activity openBuy() throws Exception {
        // Supplies only the id extra, so the page loads everything else from api/project/buy.
        return open(new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class).putExtra("com.sytera.app.key.ID", "7"));
    }

    /**
     * setText fires the field's text watchers at once, and settle then lets any request or redraw
     * they trigger finish before the test reads the page.
     */
    private static void type(Activity buy, String amount) throws InterruptedException {
        ((EditText) buy.findViewById(R.id.lanren_buy_amount_et)).setText(amount);
        settle();
    }

    /**
     * Reads the value half of a key/value row instead of the row's label.
     */
    private static String item(Activity buy, int id) {
        return ((KeyValueItemView) buy.findViewById(id)).getContentView().getText().toString();
    }

    /** Picks a coupon on the coupon screen the buy page opens and hands the choice back. */
    private static void choose(Activity buy, int row) throws Exception {
        click(buy, R.id.lanren_buy_coupon_bt);
        Intent request = next();
        // A failure here means the coupon button started some other screen, not the coupon list.
        assertEquals(CouponSelectActivity.class.getName(), request.getComponent().getClassName());
        Activity select = open(request);
        ListView list = (ListView) select.findViewById(R.id.coupon_select_lv);
        // The row index also serves as position and id, and the view comes from the adapter, so
        // the listener sees the same coupon the list would show at that row.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The select screen's result code and intent are handed to the buy page as if the pending
        // request had returned, and settle lets the page apply the choice.
        shadowOf(buy).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
    }

    @Test
    public void buyWithCouponFromTheDetailPostsTheOrderAndShowsSuccess() throws Exception {
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), PrjDetailActivity.class).putExtra("com.sytera.app.key.ID", "7"));
        click(detail, R.id.prj_detail_buy_bt);
        Activity buy = open(next());

        // 1000 yuan reaches c1's 1000 minimum but not c2's 5000, so c1 is the coupon picked for
        // the button and 1000 − 10 = 990.00 is left to pay.
        type(buy, "1000");
        assertEquals("10元券", text(buy, R.id.lanren_buy_coupon_bt));
        assertEquals("990.00", item(buy, R.id.lanren_buy_item_actual_amount));
        click(buy, R.id.lanren_buy_submit_bt);

        String order = standIn.lastRequest("/api/project/buy/post");
        // The posted amount is the typed 1000, not the 990 paid after the coupon, and the coupon
        // goes with its id and its type 1. The message shows the whole request if this fails.
        assertTrue(order, order.contains("amount=1000.0") && order.contains("coupon_id=c1") && order.contains("coupon_type=1"));
        Intent result = next();
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("投资成功", text(open(result), R.id.opt_result_title));
    }

    @Test
    public void amountsBelowTheMinimumAreRefused() throws Exception {
        Activity buy = openBuy();

        // A lone decimal point, as typing "0.5" begins, counts as no amount.
        type(buy, ".");
        click(buy, R.id.lanren_buy_submit_bt);
        // Each refusal is read from the latest toast, and the field is overwritten for every step,
        // so the three cases do not affect one another.
        assertEquals("请输入投资金额！", ShadowToast.getTextOfLatestToast());

        type(buy, "0");
        click(buy, R.id.lanren_buy_submit_bt);
        assertEquals("请输入投资金额！", ShadowToast.getTextOfLatestToast());

        // 50 is above zero but not a multiple of 100, so it is refused for that reason instead.
        type(buy, "50");
        click(buy, R.id.lanren_buy_submit_bt);
        assertEquals("只能以100的整数倍进行投资", ShadowToast.getTextOfLatestToast());
        // None of the three refusals may reach the order endpoint.
        assertFalse(standIn.requests().contains("/api/project/buy/post"));
    }

    @Test
    public void theBestUsableCouponIsPickedAndARateCouponRaisesTheProfit() throws Exception {
        Activity buy = openBuy();

        // At 5000 both money-off coupons qualify and the 50 yuan one is picked, leaving 4,950.00
        // to pay.
        type(buy, "5000");
        assertEquals("50元券", text(buy, R.id.lanren_buy_coupon_bt));
        assertEquals("4,950.00", item(buy, R.id.lanren_buy_item_actual_amount));

        // When the amount drops below c2's minimum, the pick falls back to c1.
        type(buy, "1000");
        assertEquals("10元券", text(buy, R.id.lanren_buy_coupon_bt));
        // 1000 × 9% × 30 / 365 = 7.397, shown as 7.40.
        assertEquals("7.40", item(buy, R.id.lanren_buy_item_expect_profit));

        // Sorted by amount: c2, c1, then the rate coupon c3.
        choose(buy, 2);
        assertEquals("加息券", text(buy, R.id.lanren_buy_coupon_bt));
        // A rate coupon takes nothing off the price, so the full 1,000.00 is still paid.
        assertEquals("1,000.00", item(buy, R.id.lanren_buy_item_actual_amount));
        // With the extra 1% the profit is 1000 × 10% × 30 / 365 = 8.219, shown as 8.22.
        assertEquals("8.22", item(buy, R.id.lanren_buy_item_expect_profit));
    }

    @Test
    public void aCouponRaisesASmallerAmountToItsMinimumUnlessTheProjectHasLessLeft() throws Exception {
        // Only 3000 yuan is left in the project, which is less than c2's 5000 minimum but more
        // than c1's 1000.
        standIn.put("api/project/buy", buyInfo(500000, 9700000));
        Activity buy = openBuy();
        type(buy, "100");

        // Row 0 is c2. Its minimum exceeds what the project has left, so the coupon is refused and
        // the typed 100 is kept.
        choose(buy, 0);
        assertEquals("所选投资券最小投资额大于项目剩余金额，不能使用", ShadowToast.getTextOfLatestToast());
        assertEquals("100", text(buy, R.id.lanren_buy_amount_et));

        // Row 1 is c1. The amount is raised from 100 to its 1000 minimum, and c1's 10 off then
        // gives 990.00 to pay.
        choose(buy, 1);
        assertEquals("当前输入投资金额小于所选投资券最小投资金额，已自动补充差额", ShadowToast.getTextOfLatestToast());
        assertEquals("1000.00", text(buy, R.id.lanren_buy_amount_et));
        assertEquals("990.00", item(buy, R.id.lanren_buy_item_actual_amount));
    }

    @Test
    public void aShortBalanceGoesToRechargeTheShortfall() throws Exception {
        // 50000 gives a balance of 500 yuan.
        standIn.put("api/project/buy", buyInfo(50000, 0));
        Activity buy = openBuy();

        type(buy, "1000");
        click(buy, R.id.lanren_buy_submit_bt);

        Intent gateway = next();
        assertEquals(WebGatewayActivity.class.getName(), gateway.getComponent().getClassName());
        assertEquals(3, gateway.getIntExtra("action", -1));
        String recharge = null;
        for (Object param : (HashSet<?>) gateway.getSerializableExtra("com.sytera.app.key.PARAMS")) {
            if (((GatewayParam) param).getName().equals("recharge_amount")) {
                recharge = ((GatewayParam) param).getValue();
            }
        }
        // c1 is picked for 1000, leaving 990 to pay. 990 − 500 on the account = 490 to recharge.
        assertEquals("490.0", recharge);
        assertFalse(standIn.requests().contains("/api/project/buy/post"));
    }

    @Test
    public void aRefusedOrderOnASoldOutProjectOpensTheSoldOutPage() throws Exception {
        // The order answer is a refusal with code 0; it is set before the page opens.
        standIn.put("api/project/buy/post", "{\"code\":0,\"message\":\"项目已售罄\"}");
        Activity buy = openBuy();
        // The detail answer is replaced after the buy page has loaded, so only requests made after
        // that point see the sold amount equal to the total.
        standIn.put("api/project/detail", "{\"code\":1,\"data\":{\"id\":\"7\",\"title\":\"懒人计划30天\",\"status\":2,\"days\":30,"
                + "\"total_amount\":1000000,\"sold_amount\":1000000}}");

        type(buy, "1000");
        click(buy, R.id.lanren_buy_submit_bt);

        Intent soldOut = next();
        assertEquals(SoldOutActivity.class.getName(), soldOut.getComponent().getClassName());
        Activity page = open(soldOut);
        assertEquals("咱去看看别的", text(page, R.id.opt_result_bt_main));
    }
}
