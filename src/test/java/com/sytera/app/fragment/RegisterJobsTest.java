/*
 * Drives phone-number registration through the real screens under Robolectric, with RealTabHost
 * shadowing the tab host. Before each test, canned server replies are set up in a temporary
 * folder, the app is opened from its launcher intent and the register button is tapped. Each test
 * then registers more replies, types and taps through AppUser, and checks the recorded requests,
 * the latest toast, the login session and the activity held in user.current. A reply must be
 * registered before the tap that sends its request, and after each test any login is cleared and
 * the replies are stopped.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.GesturePassActivity;
import com.sytera.app.ui.RegisterActivity;
import com.sytera.app.ui.RegisterLicenseActivity;
import com.sytera.app.ui.RegisterPrivacyActivity;
import com.sytera.app.utils.UserSession;

import java.time.Duration;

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

/** Register with a mobile number from the app's start, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RegisterJobsTest {

    // JUnit gives each test a new empty folder and deletes it afterwards, so replies from one test
    // never reach the next.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    // A new AppUser is made before each test, and its current field is the activity that the
    // assertions inspect.
    private AppUser user;

    /** The intro's register button. */
    @Before
    public void openRegister() throws Exception {
        SigninData.start(folder.getRoot());
        // A successful send-code reply is set here so stepTwo works in every test, and a test can
        // register a different reply for the same path before it taps.
        SigninData.answer("api/uc/register_send_mobile_code", "{\"code\":1,\"message\":\"\"}");
        user = new AppUser();
        // The package manager's launch intent opens the app as the launcher would, starting from
        // the intro screen.
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        user.tap("注册");
        // If the tap lands anywhere else, the test fails here instead of at a later and more
        // confusing assertion.
        assertEquals(RegisterActivity.class, user.current.getClass());
    }

    /** Step one: the mobile number gets its SMS code. */
    private void stepTwo() throws Exception {
        user.type("请输入手机号", "13900000000");
        user.tap(R.id.register_bt_next_step);
        // Reading the posted mobile proves the tap really sent the send-code request.
        assertEquals("13900000000", SigninData.param("POST /api/uc/register_send_mobile_code", "mobile"));
    }

    @After
    public void stopStandIn() {
        // leaves no one logged in for the next test
        if (UserSession.isLogin(RuntimeEnvironment.getApplication())) {
            // Logging out first stops a session made by one test from showing up in the next
            // test's isLogin checks.
            UserSession.logout();
        }
        AppUser.stopStandIn();
    }

    @Test
    public void registerPostsTheNumberCodeAndPasswordAndSignsIn() throws Exception {
        // Both replies are registered before any taps because a single submit posts the code check
        // and then the registration.
        SigninData.answer("api/uc/register_check_mobile_code", "{\"code\":1,\"message\":\"\"}");
        SigninData.answer("api/uc/register_only_with_mobile", "{\"code\":1,\"message\":\"\",\"data\":{\"id\":\"12\",\"name\":\"u13900000000\",\"mobile\":\"13900000000\"}}");
        stepTwo();
        user.type("短信验证码", "123456");
        user.type("设置登录密码（至少8位）", "secret123");
        user.tap(R.id.register_mobile_2_bt_submit);

        assertEquals("13900000000", SigninData.param("POST /api/uc/register_check_mobile_code", "mobile"));
        assertEquals("123456", SigninData.param("POST /api/uc/register_check_mobile_code", "vcode"));
        // The registration request carries mobile and password encrypted, so they are decrypted
        // before comparing, while the code check sends them plain.
        assertEquals("13900000000", SigninData.decrypt(SigninData.param("POST /api/uc/register_only_with_mobile", "mobile")));
        assertEquals("secret123", SigninData.decrypt(SigninData.param("POST /api/uc/register_only_with_mobile", "password")));
        // The expected id "12" comes from data.id in the registration reply above.
        assertEquals("12", UserSession.getCurrentUserId(app));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GesturePassActivity.class, user.current.getClass());
        // The extra tells the gesture screen that it was opened from registration.
        assertTrue(user.current.getIntent().getBooleanExtra("from_register", false));
    }

    @Test
    public void refusedCodeShowsTheServerMessageAndRegistersNothing() throws Exception {
        SigninData.answer("api/uc/register_check_mobile_code", "{\"code\":-1,\"message\":\"验证码错误\",\"data\":false}");
        stepTwo();
        user.type("短信验证码", "000000");
        user.type("设置登录密码（至少8位）", "secret123");
        user.tap(R.id.register_mobile_2_bt_submit);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With the check refused, the registration endpoint must never be called.
        assertFalse(SigninData.requested("POST /api/uc/register_only_with_mobile"));
        assertFalse(UserSession.isLogin(app));
        assertEquals(RegisterActivity.class, user.current.getClass());
    }

    /** A code the server refuses to send shows its message, and the screen stays where it was. */
    @Test
    public void refusedSmsAndVoiceCodesShowTheServerMessage() throws Exception {
        SigninData.answer("api/uc/register_send_mobile_code", "{\"code\":-2003,\"message\":\"该手机号已注册\"}");
        user.type("请输入手机号", "13900000000");
        user.tap(R.id.register_bt_next_step);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(user.current.findViewById(R.id.register_bt_next_step).isShown());

        // Replacing the send-code reply with a success lets stepTwo get past the first screen on
        // the second try.
        SigninData.answer("api/uc/register_send_mobile_code", "{\"code\":1,\"message\":\"\"}");
        SigninData.answer("api/uc/register_send_voice_code", "{\"code\":-2004,\"message\":\"今日语音验证码次数已用完\"}");
        stepTwo();
        // Moving the main looper's clock forward 61 seconds passes the wait before the voice
        // button is enabled, as voiceCodeIsOfferedAfterTheWait shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        user.tap(R.id.register_mobile_2_bt_voice);
        assertEquals("今日语音验证码次数已用完", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a refusal, so the user can ask again.
        assertTrue(user.current.findViewById(R.id.register_mobile_2_bt_voice).isEnabled());
    }

    /** With the servers out of reach, the send fails with the network message and can be tried again. */
    @Test
    public void unreachableServersShowTheNetworkMessage() throws Exception {
        // No reply is needed here because the servers cannot be reached at all.
        AppUser.unserve();
        user.type("请输入手机号", "13900000000");
        user.tap(R.id.register_bt_next_step);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(user.current.findViewById(R.id.register_bt_next_step).isEnabled());
    }

    @Test
    public void voiceCodeIsOfferedAfterTheWait() throws Exception {
        SigninData.answer("api/uc/register_send_voice_code", "{\"code\":1,\"message\":\"\"}");
        stepTwo();
        TextView voice = user.current.findViewById(R.id.register_mobile_2_bt_voice);
        assertFalse(voice.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(voice.isEnabled());
        user.tap(R.id.register_mobile_2_bt_voice);

        assertEquals("13900000000", SigninData.param("POST /api/uc/register_send_voice_code", "mobile"));
        // The successful voice request disables the button again.
        assertFalse(voice.isEnabled());
    }

    @Test
    public void licenceAndPrivacyLinksOpenTheirPages() throws Exception {
        SigninData.answer("api/about/agreement", "{\"code\":1,\"message\":\"\",\"data\":{\"content\":\"<p>服务协议正文</p>\"}}");
        SigninData.answer("api/about/privacy", "{\"code\":1,\"message\":\"\",\"data\":{\"content\":\"<p>隐私条款正文</p>\"}}");
        TextView legal = user.current.findViewById(R.id.register_legal);
        // The loop pairs links[i] with pages[i] and screens[i], so the first span has to be the
        // licence link and the second the privacy link.
        ClickableSpan[] links = ((Spanned) legal.getText()).getSpans(0, legal.length(), ClickableSpan.class);
        String[] pages = {"服务协议正文", "隐私条款正文"};
        Class<?>[] screens = {RegisterLicenseActivity.class, RegisterPrivacyActivity.class};
        // The register screen is kept so that user.current can be reset to it after each link, and
        // both links are then clicked from the same screen.
        RegisterActivity register = (RegisterActivity) user.current;
        for (int i = 0; i < 2; i++) {
            links[i].onClick(legal);
            // settle runs the pending work, so the opened activity becomes current and loads its
            // page.
            user.settle();
            assertEquals(screens[i], user.current.getClass());
            WebView web = webView(user.current.getWindow().getDecorView());
            // The shadow records the last loadDataWithBaseURL call, whose data should hold the
            // content from the matching reply.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[i]));
            user.current = register;
        }
    }

    // Searches the view tree depth first and returns the first WebView it finds, or null if there
    // is none.
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
