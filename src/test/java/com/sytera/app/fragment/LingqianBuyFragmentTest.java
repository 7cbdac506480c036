package com.sytera.app.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.ui.LingqianBuyActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.ui.WebGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying into the plan as the home's buy button opens it: balance 1,000 yuan, purchase limit 5,000,
 * trial money of 50 yuan from 100 yuan up and of 80 yuan from 500 yuan up.
 */
@RunWith(RobolectricTestRunner.class)
public class LingqianBuyFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Unlike the Lanren helper, this one writes into the rule's folder, and JUnit deletes that
     * folder after each test.
     */
    private LingqianStandIn standIn;
    private LingqianBuyActivity activity;
    private EditText amount;
    private Button submit;

    @Before
    public void setUp() throws Exception {
        // available_amount 100000 is the 1,000 yuan balance, and can_buy_amount 500000 is the
        // 5,000 limit. Trial t1 gives 50 from 100 and t2 gives 80 from 500, in the same units.
        standIn = new LingqianStandIn(folder.getRoot())
                .answer("api/lqjh/buy/info", "{\"available_amount\":100000,\"can_buy_amount\":500000,"
                        + "\"format_total_sell_unit\":\"今日可认购（元）\",\"format_total_sell_amount\":\"5,000.00\","
                        + "\"format_already_buy_unit\":\"已认购（元）\",\"format_already_buy_amount\":\"300.00\"}")
                .answer("api/lqjh/tiyanjin/list/valid_for_buy", "[{\"id\":\"t1\",\"title\":\"新手体验金\",\"amount\":5000,"
                        + "\"min_buy_amount\":10000},{\"id\":\"t2\",\"title\":\"体验金\",\"amount\":8000,\"min_buy_amount\":50000}]")
                .answer("api/lqjh/buy/post", "{}")
                .answer("api/user/recharge/get_app_lqjh_bid_cache", "{}")
                .answer("api/user/info/share_display", "{\"all_earn_total\":1250,\"register_days\":30}");
        activity = Robolectric.buildActivity(LingqianBuyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LingqianBuyActivity.class)).setup().get();
        amount = activity.findViewById(R.id.lingqian_buy_amount_et);
        submit = activity.findViewById(R.id.lingqian_buy_submit_bt);
        final TextView available = activity.findViewById(R.id.lingqian_buy_available);
        // The info answer arrives after setup() returns, so the assertions below only run once the
        // balance text has been filled in.
        LingqianStandIn.await(() -> available.getText().length() > 0);
        assertEquals("1,000.00", available.getText().toString());
        assertEquals("今日可认购（元）5,000.00", ((TextView) activity.findViewById(R.id.lingqian_buy_can_buy)).getText().toString());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void buyPostsTheAmountAndShowsTheResult() throws Exception {
        final Button tiyanjin = activity.findViewById(R.id.lingqian_buy_tiyanjin_bt);
        // The trial money whose minimum the amount reaches is picked by itself.
        amount.setText("200");
        // 200 reaches t1's 100 minimum but not t2's 500, so t1 is picked. Waiting on the button
        // text lets the trial-money request finish first.
        LingqianStandIn.await(() -> tiyanjin.getText().toString().equals("已选择50元体验金"));
        // 200 is within the 1,000 balance, so the button offers a direct buy and not a recharge.
        assertEquals("立刻购买", submit.getText().toString());
        submit.performClick();

        LingqianStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("认购成功", result.getCharSequenceExtra("com.sytera.app.key.RESULT_TITLE").toString());
        // The pattern allows both orders of the two parameters, since the log can list them either
        // way.
        assertTrue(standIn.requests(), standIn.requests().matches("(?s).*POST /api/lqjh/buy/post \\{(amount=200.0, tiyanjin_ids=t1|tiyanjin_ids=t1, amount=200.0)}.*"));
    }

    @Test
    public void amountsOutsideTheRulesAreRefused() throws Exception {
        // The button stays disabled while no amount has been entered.
        assertFalse(submit.isEnabled());

        amount.setText("0");
        submit.performClick();
        assertEquals("认购金额不能为0", ShadowToast.getTextOfLatestToast());

        // 0.5 is above zero but under one yuan, so it gets its own message.
        amount.setText("0.5");
        submit.performClick();
        assertEquals("至少认购1元", ShadowToast.getTextOfLatestToast());

        amount.setText("6000");
        // 6000 is over the 5,000 limit, and the field is rewritten to the limit with two decimals
        // as soon as the text changes.
        assertEquals("5000.00", amount.getText().toString());
        assertEquals("所输入金额超过可认购限额", ShadowToast.getTextOfLatestToast());
        // 5,000 is above the 1,000 balance, so the button switches to recharge-and-buy.
        assertEquals("余额不足，充值并购买", submit.getText().toString());

        // Above the balance the difference is recharged first, through the gateway.
        submit.performClick();
        Intent gateway = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebGatewayActivity.class.getName(), gateway.getComponent().getClassName());
        // Only the action number is checked here; the Lanren buy's recharge uses 3.
        assertEquals(7, gateway.getIntExtra("action", 0));
        HashSet<String> params = new HashSet<String>();
        for (GatewayParam p : (HashSet<GatewayParam>) gateway.getSerializableExtra("com.sytera.app.key.PARAMS")) {
            params.add(p.getName() + "=" + p.getValue());
        }
        // 5000 − 1000 balance = 4000 to recharge, and the bid keeps the full 5000.
        assertTrue(params.toString(), params.contains("recharge_amount=4000.0") && params.contains("bid_amount=5000.0"));
        // This only lets pending main-thread work and requests finish, so the check below would
        // also catch a late post.
        LingqianStandIn.await(() -> true);
        assertFalse(standIn.requests().contains("/api/lqjh/buy/post"));
    }

    @Test
    public void aBuyAboveTheBalanceIsMadeOnceTheRechargeIsPaid() throws Exception {
        // 1500 is above the 1,000 balance, so submit opens the recharge gateway and no buy is
        // posted yet.
        amount.setText("1500");
        submit.performClick();
        Intent gatewayIntent = shadowOf(activity).getNextStartedActivity();
        // The gateway is built from the recorded intent, because Robolectric does not launch it by
        // itself.
        WebGatewayActivity gateway = Robolectric.buildActivity(WebGatewayActivity.class, gatewayIntent).setup().get();
        final WebView web = gateway.findViewById(R.id.gateway_wv);

        // The gateway's page sends the paid recharge back to the app (this test's stand-in says paid).
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://invest-app.example/user/recharge/callback_recharge?id=R1", null);
        // The result screen is started from the gateway activity, so its shadow is the one that
        // records it.
        LingqianStandIn.await(() -> shadowOf(gateway).peekNextStartedActivity() != null);
        Intent result = shadowOf(gateway).getNextStartedActivity();
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("认购成功", result.getCharSequenceExtra("com.sytera.app.key.RESULT_TITLE").toString());
        // setUp answers this request with an empty object, and the result screen still follows.
        assertTrue(standIn.requests().contains("GET /api/user/recharge/get_app_lqjh_bid_cache {id=R1}"));
    }
}
