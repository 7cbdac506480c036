/*
 * Checks the plan's redeem page. setUp waits for the redeem info answer, so the redeemable total
 * and the input hint are shown before any test types. Typing recomputes the fee at once, and
 * submit either posts the redeem and opens the result screen, or, for amounts above the per-redeem
 * maximum, shows a booking dialog and posts nothing. Answer amounts are 100 times the yuan shown.
 */
package com.sytera.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ui.LingqianRedeemActivity;
import com.sytera.app.ui.OptResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Redeeming as the home's redeem button opens it: 500 yuan redeemable, 0.5% fee (today is not the
 * first redeem), at most 200 yuan at once while booking is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class LingqianRedeemFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LingqianStandIn standIn;
    private LingqianRedeemActivity activity;
    private EditText amount;
    private Button submit;
    private TextView fee;

    @Before
    public void setUp() throws Exception {
        // can_redeem_amount 50000 is 500 yuan and per_max_redeem_amount 20000 is 200. today_counts
        // 1 means a redeem has already been made today, so the free first redeem in desc does not
        // apply and the 0.5% rate is charged.
        standIn = new LingqianStandIn(folder.getRoot())
                .answer("api/lqjh/redeem/info", "{\"can_redeem_amount\":50000,\"desc\":\"每日首次赎回免手续费\",\"rate\":0.5,"
                        + "\"today_counts\":1,\"can_book\":1,\"per_max_redeem_amount\":20000,\"input_text\":\"最多可赎回500元\"}")
                .answer("api/lqjh/redeem/post", "{}");
        activity = Robolectric.buildActivity(LingqianRedeemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LingqianRedeemActivity.class)).setup().get();
        amount = activity.findViewById(R.id.lingqian_redeem_amount_et);
        submit = activity.findViewById(R.id.lingqian_redeem_submit_bt);
        fee = activity.findViewById(R.id.lingqian_redeem_fee);
        final TextView available = activity.findViewById(R.id.lingqian_redeem_available);
        // The info answer comes back after setup() returns, so the wait keeps the checks below
        // from reading an empty field.
        LingqianStandIn.await(() -> available.getText().length() > 0);
        assertEquals("500.00", available.getText().toString());
        assertEquals("最多可赎回500元", amount.getHint().toString());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void redeemPostsTheAmountAndShowsTheResult() throws Exception {
        amount.setText("100");
        // 0.5% of 100 is 0.5, raised to the 1 yuan minimum.
        assertEquals("手续费（元）：1", fee.getText().toString());
        submit.performClick();

        LingqianStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("赎回成功", result.getCharSequenceExtra("com.sytera.app.key.RESULT_TITLE").toString());
        // 100 is within the 200 maximum, so it is posted directly, with the amount in yuan.
        assertTrue(standIn.requests().contains("POST /api/lqjh/redeem/post {amount=100.0}"));
    }

    @Test
    public void amountsOutsideTheRulesAreRefused() throws Exception {
        // Submit is disabled until an amount has been entered.
        assertFalse(submit.isEnabled());

        amount.setText("0");
        submit.performClick();
        assertEquals("赎回金额不能为0", ShadowToast.getTextOfLatestToast());

        amount.setText("600");
        // 600 is over the 500 redeemable, so the field is rewritten to 500.00.
        assertEquals("500.00", amount.getText().toString());
        assertEquals("所输入金额超过可赎回限额", ShadowToast.getTextOfLatestToast());
        // 0.5% of 500 is 2.5, which is above the 1 yuan minimum, so it is shown as is.
        assertEquals("手续费（元）：2.5", fee.getText().toString());

        // More than one redeem may take must be booked, which the app leaves to the web site.
        submit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This lets pending work finish, so the check below would also catch a redeem posted late
        // after the dialog opened.
        LingqianStandIn.await(() -> true);
        assertFalse(standIn.requests().contains("/api/lqjh/redeem/post"));
    }
}
