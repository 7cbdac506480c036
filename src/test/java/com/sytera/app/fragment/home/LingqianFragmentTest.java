package com.sytera.app.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TabWidget;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.fragment.LingqianStandIn;
import com.sytera.app.ui.LingqianBuyActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.LingqianPrefs;
import com.sytera.app.utils.UserSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan's home tab of a signed-in, verified user: its figures, its share and its buy button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LingqianFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LingqianStandIn standIn;

    @After
    public void tearDown() {
        // Logs out before stopping the server, so the user-centre library's login does not carry
        // over into other tests.
        UserManager.logout();
        standIn.stop();
    }

    @Test
    public void showsThePlanSharesItAndOpensTheBuy() throws Exception {
        standIn = new LingqianStandIn(folder.getRoot())
                .answer("api/user/info/profile", "{\"realname\":\"张三\",\"mobile\":\"13800000000\"}")
                .answer("api/lqjh/user/verify", "{}")
                .answer("api/lqjh/home", "{\"is_login\":1,\"start_time\":\"09:30:00\",\"profit_rate\":\"05.80\","
                        + "\"is_can_buy\":1,\"profit_rate_new_text\":\"近七日年化\",\"pre_day_profit_text\":\"昨日收益(元)\","
                        + "\"pre_day_profit\":\"2.31\",\"total_profit_text\":\"累计收益(元)\",\"total_profit\":45678,"
                        + "\"total_amount_text\":\"持有金额(元)\",\"total_amount\":1500000,"
                        + "\"user_total_sell_amount_text\":\"今日剩余可买(元)\",\"user_total_sell_amount_2\":\"3,000.00\"}");
        // A token info with an id and a name is logged in directly, without the login screen.
        UserTokenInfo user = new UserTokenInfo();
        user.setId("8");
        user.setName("lq");
        UserManager.login(user);
        // Asks the server for the realname status. The wait holds until the verify answer marks
        // the user verified, so the tab is built for a verified user.
        UserSession.refreshRealnameStatus(RuntimeEnvironment.getApplication());
        LingqianStandIn.await(() -> UserSession.isRealnameVerified(RuntimeEnvironment.getApplication()));

        // setup takes the activity through create, start and resume.
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // Waits for the held amount, which only shows once the home answer is rendered. The amount
        // 1500000 shows as 15,000.00, so amounts are in hundredths; likewise 45678 becomes 456.78.
        LingqianStandIn.await(() -> LingqianStandIn.shown(main.findViewById(R.id.home_tab_content)).contains("15,000.00"));
        LingqianFragment home = (LingqianFragment) ((MainActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.home_tab_content);
        String shown = LingqianStandIn.shown(home.getView());
        for (String figure : new String[] {"近七日年化", "5.80%", "昨日收益(元)", "2.31", "累计收益(元)", "456.78",
                "持有金额(元)", "15,000.00", "今日剩余可买(元)", "3,000.00"}) {
            // shown joins texts with "|", so a figure has to sit between two bars or end the
            // string. This stops, for example, "5.80%" from matching inside a longer number. The
            // rate "05.80" is expected to show as "5.80%".
            assertTrue(figure + " in " + shown, shown.contains("|" + figure + "|") || shown.endsWith("|" + figure));
        }

        // Share, to Weibo: the open time comes from the plan's data (and is kept for later shares).
        home.getView().findViewById(R.id.kab_item_right).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.share_item_weibo).performClick();
        // The share's text is read from the first log entry under the UMSocialService tag.
        String shared = ShadowLog.getLogsForTag("UMSocialService").get(0).msg;
        // The open time 09:30 is start_time 09:30:00 cut to hours and minutes, and the preference
        // check below shows it was also stored.
        assertTrue(shared, shared.contains("零钱计划，1元起投，随用随取，每日09:30准时开抢。https://lending.example/lingqianjihua"));
        assertEquals("09:30", LingqianPrefs.getLingqianOpenTime(main));

        main.findViewById(R.id.btn_buy).performClick();
        // The buy screen starts after asynchronous work, so the test waits with peek, which leaves
        // the intent in place for getNextStartedActivity to take.
        LingqianStandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(LingqianBuyActivity.class.getName(), buy.getComponent().getClassName());
    }
}
