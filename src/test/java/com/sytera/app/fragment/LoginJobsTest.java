package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.ForgetPswActivity;
import com.sytera.app.ui.LoginActivity;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start to its login screen, against the servers' stand-in: log in (with the captcha
 * when the server asks for it) and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class LoginJobsTest {

    // A new folder for each test, removed afterwards, so answers never carry over from one test to
    // the next.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppUser user;

    @Before
    public void startStandIn() throws Exception {
        SigninData.start(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        user = new AppUser();
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        user.tap("登录");
        // Fails here, before any test body, if the start screen's tap does not land on the login
        // screen.
        assertEquals(LoginActivity.class, user.current.getClass());
    }

    @After
    public void stopStandIn() {
        // leaves no one logged in for the next test
        if (UserSession.isLogin(RuntimeEnvironment.getApplication())) {
            // The session outlives the test's activities, so without this the next test would
            // start signed in.
            UserSession.logout();
        }
        AppUser.stopStandIn();
    }

    // Name and password fields are found by their hint; the login button is tapped by its id.
    private void login(String name, String password) throws Exception {
        user.type("用户名/手机号", name);
        user.type("密码", password);
        user.tap(R.id.login_bt_login);
    }

    @Test
    public void loginStoresTheSessionAndTheAccountTabShowsTheUser() throws Exception {
        // SigninData.answer takes the full envelope, code and message included, unlike
        // LingqianStandIn.answer which adds them.
        SigninData.answer("api/uc/login", "{\"code\":1,\"message\":\"\",\"data\":{\"id\":\"9\",\"name\":\"amy\",\"mobile\":\"13900000000\"}}");
        login("amy", "secret123");

        // Name and password travel encrypted, so they are decrypted before comparing; the
        // encryption code E1 is sent alongside them in plain.
        assertEquals("amy", SigninData.decrypt(SigninData.param("POST /api/uc/login", "name")));
        assertEquals("secret123", SigninData.decrypt(SigninData.param("POST /api/uc/login", "password")));
        assertEquals("E1", SigninData.param("POST /api/uc/login", "_encrypt_code"));
        // The stored user id comes from data.id of the login answer, 9.
        assertEquals("9", UserSession.getCurrentUserId(user.current));
        assertEquals(MainActivity.class, user.current.getClass());
        user.tap("我的账户");
        // The texts are passed as the message, so a failure shows what the screen held.
        assertTrue(user.texts(), user.texts().contains("您好，amy\n"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        // An answer whose code is not 1 (here -1020 with data false) must leave the user signed
        // out on the login screen, with the server's message as a toast.
        SigninData.answer("api/uc/login", "{\"code\":-1020,\"message\":\"用户名或密码错误\",\"data\":false}");
        login("amy", "wrong");

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin(user.current));
        assertEquals(LoginActivity.class, user.current.getClass());
    }

    @Test
    public void captchaRoundTripShowsTheImageAndSendsTheCode() throws Exception {
        // The key answer now carries a captcha image url, so the first tap only reveals the
        // captcha instead of logging in.
        SigninData.getKey("\"captcha\":{\"img_url\":\"https://accounts.example/captcha/img\"},");
        SigninData.captcha();
        login("amy", "secret123");

        // No login request yet: the app first waits for the captcha code.
        assertFalse(SigninData.requested("POST /api/uc/login"));
        assertTrue(user.current.findViewById(R.id.login_captcha_wrapper).isShown());
        ImageView image = user.current.findViewById(R.id.login_iv_captcha);
        // The cast assumes the captcha arrived as a bitmap; a non-null bitmap shows the image was
        // fetched and decoded.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        user.type("验证码", "ab12");
        user.tap(R.id.login_bt_login);

        // The second tap sends the typed code in plain, together with the captcha code C9.
        assertEquals("ab12", SigninData.param("POST /api/uc/login", "verify_code"));
        assertEquals("C9", SigninData.param("POST /api/uc/login", "_captcha_code"));
        assertEquals(MainActivity.class, user.current.getClass());
        assertTrue(UserSession.isLogin(user.current));
    }

    @Test
    public void forgottenPasswordPostsTheNumberCodeAndNewPassword() throws Exception {
        // The forgotten-password screen shows a captcha too, so the captcha answer is needed
        // before it opens.
        SigninData.captcha();
        SigninData.answer("api/uc/reset_password/send_mobile_code", "{\"code\":1,\"message\":\"\"}");
        SigninData.answer("api/uc/reset_password", "{\"code\":1,\"message\":\"\"}");
        user.tap("忘记密码");
        assertEquals(ForgetPswActivity.class, user.current.getClass());
        ImageView image = user.current.findViewById(R.id.forget_iv_captcha);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        user.type("请输入注册手机号", "13900000000");
        user.type("验证码", "ab12");
        user.tap(R.id.forget_bt_send_mobile_code);

        // The code request carries the number, the typed captcha and C9, all in plain.
        assertEquals("13900000000", SigninData.param("POST /api/uc/reset_password/send_mobile_code", "mobile"));
        assertEquals("ab12", SigninData.param("POST /api/uc/reset_password/send_mobile_code", "verify_code"));
        assertEquals("C9", SigninData.param("POST /api/uc/reset_password/send_mobile_code", "_captcha_code"));
        user.type("短信验证码", "654321");
        user.type("新密码（至少8位）", "newpass123");
        user.type("再次输入新密码", "newpass123");
        user.tap(R.id.bt_reset);

        // The reset request encrypts number and password, but sends the SMS code in plain.
        assertEquals("13900000000", SigninData.decrypt(SigninData.param("POST /api/uc/reset_password", "mobile")));
        assertEquals("newpass123", SigninData.decrypt(SigninData.param("POST /api/uc/reset_password", "password")));
        assertEquals("654321", SigninData.param("POST /api/uc/reset_password", "vcode"));
        assertEquals(OptResultActivity.class, user.current.getClass());
        assertTrue(user.texts(), user.texts().contains("密码修改成功，请重新登录。"));
    }
}
