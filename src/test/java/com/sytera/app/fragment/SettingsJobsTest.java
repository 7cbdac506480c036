/*
 * Runs the coupon, coupon exchange, feedback, push switch and update jobs against one
 * StandInServer that the whole class shares. The class setup copies standin-data into a class-wide
 * temporary folder, starts the server on that copy and points HostRewriter at it. Each test writes
 * its own answer files through answer, logs in through AppUser.loggedIn, taps through the screens,
 * and checks toasts, dialogs and the request lines recorded by the server through requested.
 * Because the folder and the server live for the whole class, answer files written by one test
 * stay for the later ones. Only the login state is reset before each test.
 */
package com.sytera.app.fragment;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.http.HostRewriter;
import com.sytera.app.ui.CouponExchangeActivity;
import com.sytera.app.ui.FeedbackActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;
import com.sytera.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's coupons, coupon exchange, feedback, push switch and update check, each from the
 * app's start (AppUser) against the servers' stand-in on a copy of standin-data with the answers
 * each test adds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SettingsJobsTest {

    // A ClassRule has to be a public static field. Its folder exists for the whole class, so the
    // copy made in startStandIn outlives each single test.
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File data;
    private AppUser user;

    @BeforeClass
    public static void startStandIn() throws Exception {
        data = folder.newFolder("data");
        // A relative path, resolved against the working directory of the test run.
        Path from = new File("standin-data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a directory before its entries, so every directory is created
            // before any file is copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                // The path relative to standin-data is resolved against the copy, which mirrors
                // the tree. The root itself maps to data, which already exists and which
                // createDirectories accepts.
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        // Stored in AppUser.server, where AppUser and requested find it.
        AppUser.server = StandInServer.start(data, 0);
        // Points the app's requests at this server. It must be set before any test opens the app.
        System.setProperty(HostRewriter.PROPERTY, AppUser.server.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        AppUser.stopStandIn();
    }

    /** The user-centre library keeps who is logged in for the whole run; each start is a first one. */
    @Before
    public void logOut() {
        UserSession.logout();
    }

    @Test
    public void couponsShowTheListOfEachTab() throws Exception {
        // Each coupon type gets its own answer, told apart by the type in the file name, so each
        // tab can only show its own coupon.
        answer("api/coupon/list/get_by_type.type=1", "{\"total\":1,\"items\":[{\"id\":\"11\",\"type\":1,\"name\":\"新手红包\",\"amount\":1000,\"min_buy_amount\":100000}]}");
        answer("api/coupon/list/get_by_type.type=2", "{\"total\":1,\"items\":[{\"id\":\"21\",\"type\":2,\"name\":\"周末加息\",\"rate\":0.5,\"min_buy_amount\":100000}]}");
        answer("api/coupon/list/get_by_type.type=3", "{\"total\":1,\"items\":[{\"id\":\"31\",\"type\":3,\"name\":\"体验金五千\",\"amount\":500000,\"min_buy_amount\":0}]}");
        user = AppUser.loggedIn();
        user.tap("优惠券");
        // The first fragment of the coupon screen owns the pager, and its child fragment manager
        // holds the pager's pages.
        Fragment tabs = ((FragmentActivity) user.current).getSupportFragmentManager().getFragments().get(0);
        String[] names = {"新手红包", "周末加息", "体验金五千"};
        int[] radios = {R.id.coupon_type_radio_reduce, R.id.coupon_type_radio_interest, R.id.coupon_type_radio_tiyanjin};
        // The loop runs from the last tab to the first, so every radio tap changes the page,
        // including the final tap back to page 0.
        for (int i = 2; i >= 0; i--) {
            user.tap(radios[i]);
            assertEquals(i, ((ViewPager) user.current.findViewById(R.id.coupon_pager)).getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
            // position, so this finds the page for tab i.
            Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.coupon_pager + ":" + i);
            String shown = AppUser.texts(page.getView());
            assertTrue(shown, shown.contains(names[i] + "\n"));
            // (i + 1) % 3 picks another tab's coupon. For i = 2 it checks that the first tab's
            // name is absent, and for i = 0 the second tab's, which shows the pages do not share
            // their lists.
            assertFalse(shown, shown.contains(names[(i + 1) % 3]));
        }
    }

    @Test
    public void exchangeRefusesAnEmptyCodeAndPostsACode() throws Exception {
        answer("api/coupon/exchange", "{}");
        user = AppUser.loggedIn();
        user.tap("优惠券");
        user.tap(R.id.kab_item_right);
        assertEquals(CouponExchangeActivity.class, user.current.getClass());
        // Only the captcha is typed, so the action stays disabled. Tapping it anyway must show the
        // missing-code toast and send no exchange request.
        user.type("图形验证码", "8k3d");
        View action = user.current.findViewById(R.id.coupon_exchange_action);
        assertFalse(action.isEnabled());
        user.tap(R.id.coupon_exchange_action);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // The trailing space makes the prefix match only this path and not a longer path that
        // starts with it.
        assertFalse(requested("GET /api/coupon/exchange "));

        user.type("请输入兑换码", "SPRING2016");
        user.tap("立即兑换");
        // The code and the captcha typed earlier must both travel in the same GET request. The
        // request list is the failure message, to make a miss readable.
        assertTrue(AppUser.server.requests.toString(), requested("GET /api/coupon/exchange ", "code=SPRING2016", "verify_code=8k3d"));
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        // A successful exchange closes the exchange screen.
        assertTrue(user.current.isFinishing());
    }

    @Test
    public void feedbackSendsTheTextAndListsIt() throws Exception {
        // The list answer holds one earlier entry, so the feedback screen's list can be checked
        // before anything is sent.
        answer("api/feedback/list", "{\"total\":1,\"items\":[{\"content\":\"上次的建议\",\"reply\":\"已经改好了\",\"time\":\"2016-01-02 10:00:00\"}]}");
        answer("api/feedback/new", "{}");
        user = AppUser.loggedIn();
        user.tap("设置");
        user.tap("意见反馈");
        assertEquals(FeedbackActivity.class, user.current.getClass());
        assertTrue(user.texts(), user.texts().contains("上次的建议\n"));
        user.type("请输入您的意见和建议", "希望增加更多的理财项目选择");
        user.tap("发送");
        assertTrue(AppUser.server.requests.toString(), requested("POST /api/feedback/new ", "content=希望增加更多的理财项目选择"));
        // After sending, the new text also appears in the list on the same screen.
        assertTrue(user.texts(), user.texts().contains("希望增加更多的理财项目选择\n"));
    }

    @Test
    public void pushSwitchTurnsPushOffAndOn() throws Exception {
        user = AppUser.loggedIn();
        user.tap("设置");
        // Switching push off asks for confirmation in a dialog. The tap that switches it back on
        // is checked directly, with no dialog.
        user.tap(R.id.more_item_push_sb);
        tapInDialog("确认关闭");
        assertFalse(pushOn());
        assertEquals("推送服务已关闭", ShadowToast.getTextOfLatestToast());
        user.tap(R.id.more_item_push_sb);
        assertTrue(pushOn());
        assertEquals("推送服务已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOffersTheDownloadOfANewerVersion() throws Exception {
        answer("api/update/app", "{\"version\":\"1.2.0\",\"content\":\"修复了一些问题\",\"url\":\"http://downloads.invest-app.example/app-1.2.0.apk\",\"channel_code\":\"web\",\"force_update\":false}");
        user = AppUser.loggedIn();
        user.tap("设置");
        user.tap("检查更新");
        assertTrue(AppUser.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了一些问题\n"));
        // Robolectric numbers downloads from 0, a device from 1: an earlier download takes the 0.
        DownloadManager dm = (DownloadManager) user.current.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://downloads.invest-app.example/earlier.bin")));
        tapInDialog("立刻更新");
        // The app keeps the id returned by enqueue under last_download_id. The download shadow
        // looks the request up by that id to check its URL.
        long id = SharedPrefsUtils.getLong(user.current, "last_download_id");
        assertEquals("http://downloads.invest-app.example/app-1.2.0.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        String shown = AppUser.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog that is current after the tap must name the offered version.
        assertTrue(shown, shown.contains("新版本：1.2.0\n"));
    }

    // Wraps json as the data of a success envelope with code 1 and writes it as path plus ".json"
    // under the copy, creating parent folders. For example, "api/feedback/new" becomes
    // data/api/feedback/new.json.
    private static void answer(String path, String json) throws Exception {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"code\":1,\"message\":\"\",\"data\":" + json + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the stand-in got a request to this method and path with each of these parameters. */
    private static boolean requested(String methodAndPath, String... params) {
        // Iterates over a copy of the list, so requests the app is still sending cannot change it
        // during the loop.
        for (String r : new ArrayList<String>(AppUser.server.requests)) {
            boolean all = r.startsWith(methodAndPath);
            for (String p : params) {
                // A parameter counts only when a comma or a closing brace follows it, as in the
                // recorded "{a=b, c=d}" form. So "code=1" would not match "code=12".
                all &= r.contains(p + ",") || r.contains(p + "}");
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    // Reads the "on" flag from the igexin_sdk preferences. It defaults to true, so push counts as
    // on until something stores false.
    private static boolean pushOn() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE).getBoolean("on", true);
    }

    // Fails unless the latest dialog is showing. After the click, settle lets the work the button
    // starts finish before the caller asserts.
    private void tapInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = button(dialog.getWindow().getDecorView(), text);
        button.performClick();
        user.settle();
    }

    // Depth-first search that returns the first TextView with this exact text and a click
    // listener, or null when the tree has none.
    private static View button(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
