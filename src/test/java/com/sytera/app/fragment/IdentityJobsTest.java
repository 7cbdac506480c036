/*
 * Drives the account-tab flows for changing the password, verifying a mobile number and binding an
 * ID card, with AppUser taps and typing against answers queued through SigninData. Each test
 * queues the server answers it needs, then calls logIn, whose profile answer decides which screen
 * the account tab leads to. Afterwards it checks the parameters the app posted and the screen it
 * ended on. Teardown logs out any session still open and stops the server, so no login carries
 * into the next test.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.IdcardBindActivity;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.ui.UpdatePassActivity;
import com.sytera.app.ui.VerifyMobileActivity;
import com.sytera.app.ui.WebGatewayActivity;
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

/**
 * Change password, verify mobile and real name with the ID card, from the account tab of a user
 * logged in from the app's start, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class IdentityJobsTest {

    // Gives each test an empty directory, which startStandIn hands to SigninData.start.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    // Set only by logIn, so every test must call logIn before it touches the user.
    private AppUser user;

    @Before
    public void startStandIn() throws Exception {
        SigninData.start(folder.getRoot());
    }

    @After
    public void stopStandIn() {
        // leaves no one logged in for the next test
        if (UserSession.isLogin(RuntimeEnvironment.getApplication())) {
            UserSession.logout();
        }
        AppUser.stopStandIn();
    }

    /** Logs in with the profile the server reports for the user, and opens the account tab. */
    private void logIn(String profile) throws Exception {
        // Queued before the app starts, so this is the profile fetched after login. The profile's
        // fields pick where later taps lead: with no mobile, 充值 opens VerifyMobileActivity; with a
        // mobile and no realname, it opens IdcardBindActivity.
        SigninData.answer("api/user/info/profile", "{\"code\":1,\"message\":\"\",\"data\":" + profile + "}");
        user = new AppUser();
        // Starts from the launcher intent, as a tap on the app's icon would, rather than opening
        // the account screen directly.
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        user.tap("登录");
        user.type("用户名/手机号", "lanren");
        user.type("密码", "secret123");
        user.tap(R.id.login_bt_login);
        user.tap("我的账户");
    }

    @Test
    public void changePasswordPostsBothPasswordsAndTheCaptchaThenLogsOut() throws Exception {
        // Prepared before the password screen opens, since that screen shows a captcha bitmap as
        // soon as it appears, as the assertion below checks.
        SigninData.captcha();
        SigninData.answer("api/uc/safe/update_password", "{\"code\":1,\"message\":\"\"}");
        // This profile carries both a realname and a mobile, the fields the other tests leave out
        // to reach the verification screens.
        logIn("{\"name\":\"lanren\",\"realname\":\"张三\",\"mobile\":\"138****0000\"}");
        user.tap("设置");
        user.tap("修改登录密码");
        assertEquals(UpdatePassActivity.class, user.current.getClass());
        ImageView image = user.current.findViewById(R.id.reset_iv_captcha);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        user.type("当前密码", "secret123");
        user.type("新密码（至少8位）", "newpass123");
        user.type("验证码", "ab12");
        user.tap(R.id.reset_bt_submit);

        // Both passwords are posted encrypted, so they are read back through SigninData.decrypt;
        // the typed captcha and _captcha_code are posted as they are.
        assertEquals("secret123", SigninData.decrypt(SigninData.param("POST /api/uc/safe/update_password", "old_password")));
        assertEquals("newpass123", SigninData.decrypt(SigninData.param("POST /api/uc/safe/update_password", "new_password")));
        assertEquals("ab12", SigninData.param("POST /api/uc/safe/update_password", "verify_code"));
        assertEquals("C9", SigninData.param("POST /api/uc/safe/update_password", "_captcha_code"));
        // A successful change ends the session and shows the result page.
        assertFalse(UserSession.isLogin(app));
        assertEquals(OptResultActivity.class, user.current.getClass());
    }

    @Test
    public void verifyMobilePostsTheNumberAndCodeThenOpensIdCardBinding() throws Exception {
        SigninData.answer("api/uc/safe/bind_mobile_send_code", "{\"code\":1,\"message\":\"\"}");
        SigninData.answer("api/uc/safe/bind_mobile", "{\"code\":1,\"message\":\"\"}");
        // The profile has no mobile, so 充值 leads to mobile verification.
        logIn("{\"name\":\"lanren\"}");
        user.tap("充值");
        assertEquals(VerifyMobileActivity.class, user.current.getClass());
        user.type("请输入手机号", "13900000000");
        user.tap(R.id.vmobile_bt_mobilecode);

        assertEquals("13900000000", SigninData.param("POST /api/uc/safe/bind_mobile_send_code", "mobile"));
        // The send-code button stays disabled after the code is sent.
        assertFalse(user.current.findViewById(R.id.vmobile_bt_mobilecode).isEnabled());
        user.type("短信验证码", "123456");
        user.tap(R.id.vmobile_bt_submit);

        assertEquals("13900000000", SigninData.param("POST /api/uc/safe/bind_mobile", "mobile"));
        assertEquals("123456", SigninData.param("POST /api/uc/safe/bind_mobile", "vcode"));
        // Once the mobile is bound, the app moves straight on to ID-card binding.
        assertEquals(IdcardBindActivity.class, user.current.getClass());
    }

    @Test
    public void realNamePostsTheNameAndIdCardThenOpensTheAccountGateway() throws Exception {
        SigninData.answer("api/user/idcard_bind", "{\"code\":1,\"message\":\"\"}");
        // The profile has a mobile but no realname, so 充值 goes to ID-card binding instead.
        logIn("{\"name\":\"lanren\",\"mobile\":\"138****0000\"}");
        user.tap("充值");
        assertEquals(IdcardBindActivity.class, user.current.getClass());
        user.type("真实姓名", "张三");
        user.type("身份证号", "110101199001011234");
        user.tap(R.id.idcard_bind_bt_submit);

        assertEquals("张三", SigninData.param("POST /api/user/idcard_bind", "realName"));
        assertEquals("110101199001011234", SigninData.param("POST /api/user/idcard_bind", "idCardNo"));
        assertEquals(WebGatewayActivity.class, user.current.getClass());
        // The gateway must be opened with action 2; if the extra were absent it would read as 0
        // and the assertion would fail.
        assertEquals(2, user.current.getIntent().getIntExtra("action", 0));
    }
}
