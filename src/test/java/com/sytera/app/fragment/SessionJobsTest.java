/*
 * Drives the app through Robolectric as a user who is already logged in. Before each test,
 * SigninData starts StandInServer on a fresh copy of the data. AppUser then opens the launcher
 * intent, logs in and moves to the account tab. Each test then does one session job: it writes the
 * answers it needs through SigninData.answer, taps through AppUser (which tracks the current
 * activity), and checks the session state, the screen reached and the requests the server
 * recorded. The after-hook clears any login that is left and stops the server, so the user-centre
 * library's state does not carry over to the next test.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.ForceLogoutActivity;
import com.sytera.app.ui.GesturePassActivity;
import com.sytera.app.ui.IntroActivity;
import com.sytera.app.ui.LoginActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.PersonalInfoActivity;
import com.sytera.app.ui.ResetGesturePassActivity;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.UserSession;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-in user (logged in from the app's start, against the servers' stand-in): personal info,
 * log out, forced log-out on a push or an expired session, and the re-login of the gesture reset
 * with a log-out after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SessionJobsTest {

    // A new folder for each test holds that test's copy of the server data, so answers written in
    // one test never reach another.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private AppUser user;

    @Before
    public void logIn() throws Exception {
        // SigninData.start must run before the app opens. It sets AppUser.server and writes the
        // get_key answer whose key the login uses to encrypt its fields.
        SigninData.start(folder.getRoot());
        user = new AppUser();
        // A fresh start through the launcher intent, the same way every test begins. The next taps
        // reach the login form from the screen the app routes to.
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        user.tap("登录");
        user.type("用户名/手机号", "lanren");
        user.type("密码", "secret123");
        user.tap(R.id.login_bt_login);
        // Ends on the account tab so every test body starts there. The assertion confirms the
        // session exists before any test relies on it.
        user.tap("我的账户");
        assertTrue(UserSession.isLogin(app));
    }

    @After
    public void stopStandIn() {
        // leaves no one logged in for the next test
        if (UserSession.isLogin(RuntimeEnvironment.getApplication())) {
            // Guarded because several tests end already logged out.
            UserSession.logout();
        }
        AppUser.stopStandIn();
    }

    @Test
    public void personalInfoShowsTheProfile() throws Exception {
        // The profile answer is written before the tap so that it is in place when the personal
        // info screen requests it.
        SigninData.answer("api/user/info/profile", "{\"code\":1,\"message\":\"\",\"data\":{\"name\":\"lanren\",\"realname\":\"张三\","
                + "\"idcard_no\":\"1101**********1234\",\"mobile\":\"138****0000\",\"email\":\"lanren@example.com\"}}");
        user.tap(R.id.my_account_layout);

        assertEquals(PersonalInfoActivity.class, user.current.getClass());
        String shown = user.texts();
        // The array holds pairs: each even index is a label and the next index is its value. With
        // the screen's texts joined by newlines, a row must appear as the label, a newline, the
        // value and a newline. For example, i = 0 checks the login-name label followed by the
        // login name.
        String[] rows = {"登录名", "lanren", "姓名", "张三", "身份证", "1101**********1234", "手机", "138****0000", "电子邮箱", "lanren@example.com"};
        for (int i = 0; i < rows.length; i += 2) {
            assertTrue(shown, shown.contains(rows[i] + "\n" + rows[i + 1] + "\n"));
        }
    }

    @Test
    public void logoutFromTheSettingsEndsTheSession() throws Exception {
        user.tap("设置");
        // Drops the requests recorded during login, so the check below only sees what the log-out
        // tap sends.
        AppUser.server.requests.clear();
        user.tap("退出登录");

        assertTrue(SigninData.requested("POST /api/uc/logout"));
        assertFalse(UserSession.isLogin(app));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, user.current.getClass());
    }

    @Test
    public void forcedLogoutPushEndsTheSessionAndOffersLoginAgain() throws Exception {
        // The push manager is initialised before the payload is delivered. The assertions below
        // expect this payload to end the session.
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().deliverPayload(app, "{\"action\":1,\"type\":101,\"title\":\"下线通知\",\"content\":\"帐号在其它设备登录\"}"
                .getBytes(StandardCharsets.UTF_8));
        // Lets the work started by the push run before the session and the current screen are
        // checked.
        user.settle();

        assertFalse(UserSession.isLogin(app));
        assertEquals(ForceLogoutActivity.class, user.current.getClass());
        user.tap("重新登录");
        assertEquals(LoginActivity.class, user.current.getClass());
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        // A profile answer with a negative code and no data must end the session and lead to the
        // login screen instead of showing the profile.
        SigninData.answer("api/user/info/profile", "{\"code\":-1001,\"message\":\"登录已过期\",\"data\":false}");
        user.tap(R.id.my_account_layout);

        assertFalse(UserSession.isLogin(app));
        assertEquals(LoginActivity.class, user.current.getClass());
    }

    @Test
    public void gestureResetLogsInAgainWithThePasswordAndALogOutAfterItHolds() throws Exception {
        // A saved gesture makes the next fresh start stop at the gesture lock instead of the main
        // screen.
        GesturePassword.save(app, "1234");
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(GesturePassActivity.class, user.current.getClass());
        user.tap("忘记手势密码？");
        // The forgot-gesture tap opens a dialog that is not part of the current activity's views,
        // so click searches the dialog's own view tree.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新登录"));
        // the lock starts the reset for a result
        user.open(shadowOf(user.current).getNextStartedActivityForResult().intent);
        // Opening the started-for-result intent through AppUser makes the reset screen current, so
        // the typing and taps below reach it.
        assertEquals(ResetGesturePassActivity.class, user.current.getClass());
        user.type("密码", "secret456");
        user.tap(R.id.dialog_bt_positive);

        // The login fields arrive RSA-encrypted with the test's public key, so decrypt reads them
        // back. They show that the reset logs in with the stored name and the newly typed
        // password.
        assertEquals("lanren", SigninData.decrypt(SigninData.param("POST /api/uc/login", "name")));
        assertEquals("secret456", SigninData.decrypt(SigninData.param("POST /api/uc/login", "password")));
        assertEquals("登录成功，请重新设置手势密码。", ShadowToast.getTextOfLatestToast());
        // A successful reset login clears the saved gesture, which is why the user lands on the
        // gesture screen to set a new one.
        assertFalse(GesturePassword.hasPass(app));
        assertEquals(GesturePassActivity.class, user.current.getClass());

        // A log-out after the reset's login holds: the account tab and the next start find no user.
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // With no gesture saved any more, a fresh start goes straight to the main screen.
        assertEquals(MainActivity.class, user.current.getClass());
        user.tap("我的账户");
        user.tap("设置");
        user.tap("退出登录");
        user.tap("我的账户");
        // After the log-out, the account tab shows its logged-out prompt, so the session created
        // by the reset's login did not survive.
        assertTrue(user.texts(), user.texts().contains("登录后查看您的账户"));
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A fresh start with no user routes to the intro screen.
        assertEquals(IntroActivity.class, user.current.getClass());
    }

    // Depth-first search for a TextView that has exactly this text and a click listener. It clicks
    // the first match and returns true, or returns false if no view in the tree matches.
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
