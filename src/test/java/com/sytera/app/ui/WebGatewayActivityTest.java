/*
 * Opens WebGatewayActivity in several ways, from a dialog button, by action extra, by URL extra
 * and through UiHelper, and checks the URL its WebView loads, always with app=1 added. The flow is
 * driven by calling the WebViewClient's onPageStarted and shouldOverrideUrlLoading directly with
 * URLs, the way the activity learns that a flow has ended or a link was followed. WebStandIn.run
 * then gives follow-up requests and delayed steps time, WebStandIn.next returns the next started
 * activity, and WebStandIn's request log shows which calls were made.
 */
package com.sytera.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytera.app.RealTabHost;
import com.sytera.app.WebStandIn;
import com.sytera.app.fragment.AppUser;

import com.sytera.app.fragment.WebGatewayFragment;
import com.sytera.app.utils.UiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web gateway as the app opens it: the page and parameters it loads, and the results it
 * handles when the page flow ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class WebGatewayActivityTest {

    private WebStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void authorizeFromLingqianBuyRetriesTheCheckThenShowsSuccess() throws Exception {
        // An answer with code -20002 to the verify call makes the buy lead to the authorization
        // dialog.
        standIn.put("api/lqjh/user/verify", "{\"code\":-20002,\"message\":\"请先开通授权\",\"data\":{}}");
        AppUser user = AppUser.loggedIn();
        user.tap("零钱计划");
        user.tap("买入");
        // The dialog's button is found by its text in the latest dialog's window.
        AppUser.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权");
        user.settle();
        Activity gateway = user.current;
        WebView wv = WebStandIn.webView(gateway);
        assertEquals("https://finance.example/user/autobid/authorize?app=1", shadowOf(wv).getLastLoadedUrl());

        // The flow reaches a page of the site outside its own paths: the end of the flow.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "https://finance.example/user/index", null);
        // Gives the end-of-flow check time to run; its retry comes later, so exactly two verify
        // requests are logged at this point.
        WebStandIn.run(3500);
        // The buy's check and the first check of the flow's end; this one fails and is retried.
        assertEquals(2, standIn.requests("/api/lqjh/user/verify").split("\n").length);
        // With the answer switched to success, the retried check passes; after the next run the
        // result screen is started and the gateway finishes.
        standIn.put("api/lqjh/user/verify", "{\"code\":1,\"message\":\"\",\"data\":{}}");
        WebStandIn.run(3500);
        Intent result = WebStandIn.next();
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(gateway.isFinishing());
        user.open(result);
        // user.texts() is the failure message, so a miss shows what the result screen did show.
        assertTrue(user.texts(), user.texts().contains("授权成功"));
    }

    @Test
    public void openAccountChecksTheRealNameAfterTheCallbackPageAndGoesHome() throws Exception {
        UserTokenInfo u = new UserTokenInfo();
        u.setId("7");
        u.setName("lanren");
        UserManager.login(u);
        AppUser user = new AppUser();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebGatewayActivity.class);
        // With action 2 the gateway must load the user_bind page on its own host with app=1.
        open.putExtra("action", 2);
        user.open(open);
        Activity gateway = user.current;
        WebView wv = WebStandIn.webView(gateway);
        assertEquals("https://app.example/user/verify/user_bind?app=1", shadowOf(wv).getLastLoadedUrl());

        // A callback_bind page with status=ok ends the flow; run(6500) covers the profile request
        // and the wait before the gateway finishes.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "https://pay.example/callback_bind?status=ok", null);
        WebStandIn.run(6500);
        assertTrue(standIn.requests("/api/user/info/profile").length() > 0);
        assertTrue(gateway.isFinishing());
        // The shipped profile has the real name: home, which shows the real-name reward once.
        user.open(WebStandIn.next());
        assertEquals(RewardAchieveActivity.class, user.current.getClass());
    }

    @Test
    public void plainPageAddsTheAppFlagOpensProjectLinksInTheAppAndReloadsAfterLogin() throws Exception {
        // gotoSecurePage is called from a bare Activity; its started intent is built into a
        // controller kept for the pause and resume below.
        UiHelper.gotoSecurePage(Robolectric.buildActivity(Activity.class).create().get());
        ActivityController<WebGatewayActivity> page = Robolectric.buildActivity(WebGatewayActivity.class, WebStandIn.next()).setup();
        WebStandIn.run(600);
        WebView wv = WebStandIn.webView(page.get());
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // The security page, with app=1 appended.
        assertEquals("https://www.invest-app.example/about/security?app=1", shadowOf(wv).getLastLoadedUrl());

        // A page of the site that needs a login opens the login screen; back from it logged in,
        // the page that was open loads again.
        client.onPageStarted(wv, "https://www.invest-app.example/about/team", null);
        client.shouldOverrideUrlLoading(wv, "https://www.wealth-app.example/login?from=team");
        assertEquals(LoginActivity.class.getName(), WebStandIn.next().getComponent().getClassName());
        UserTokenInfo u = new UserTokenInfo();
        u.setId("7");
        UserManager.login(u);
        // Pausing, stopping and restarting the same controller replays coming back from the login
        // screen; with a user now logged in, the page last started must load again.
        page.pause().stop().restart().start().resume();
        assertEquals("https://www.invest-app.example/about/team", shadowOf(wv).getLastLoadedUrl());

        // On this page a project view link opens PrjDetailActivity, with the id query value as its
        // ID extra.
        client.onPageStarted(wv, "https://www.wealth-app.example/project/view?id=9", null);
        Intent project = WebStandIn.next();
        assertEquals(PrjDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("9", project.getStringExtra("com.sytera.app.key.ID"));

        // A page by URL (the account's VIP entry) gets the app flag too.
        Intent vip = new Intent(RuntimeEnvironment.getApplication(), WebGatewayActivity.class);
        vip.putExtra("com.sytera.app.key.URL", "https://invest-portal.example/vip");
        // ACTION 17 with a URL extra loads that URL with app=1 added.
        vip.putExtra("com.sytera.app.key.ACTION", 17);
        AppUser user = new AppUser();
        user.open(vip);
        assertEquals("https://invest-portal.example/vip?app=1", shadowOf(WebStandIn.webView(user.current)).getLastLoadedUrl());

        // The new-plan page (the Lanren home's left item) keeps project links in the page.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), WebGatewayActivity.class);
        // ACTION 15 alone must load the new-plan page.
        plan.putExtra("com.sytera.app.key.ACTION", 15);
        user.open(plan);
        wv = WebStandIn.webView(user.current);
        assertEquals("https://app.example/new_plan?app=1", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "https://www.wealth-app.example/project/view?id=9", null);
        // Here the same project link starts nothing, so next returns null.
        assertNull(WebStandIn.next());
    }

    @Test
    public void jsBridgeHandsTheRechargeOrderToTheResultCheck() throws Exception {
        Intent recharge = new Intent(RuntimeEnvironment.getApplication(), WebGatewayActivity.class);
        // With action 12 the gateway opens the recharge flow; the page reaches the app through the
        // JavaScript interface named ltzapp.
        recharge.putExtra("action", 12);
        AppUser user = new AppUser();
        user.open(recharge);
        WebView wv = WebStandIn.webView(user.current);
        // The interface object is the WebGatewayFragment itself, so calling set_order_info here
        // does what the page's script call would.
        WebGatewayFragment page = (WebGatewayFragment) shadowOf(wv).getJavascriptInterface("ltzapp");
        page.set_order_info("recharge", "R88");
        // The recharge callback page ends the flow; the detail request after it must carry the
        // order id R88 handed over through the bridge.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "https://pay.example/callback_recharge", null);
        WebStandIn.run(3500);
        assertTrue(standIn.requests("/api/user/recharge/detail"), standIn.requests("/api/user/recharge/detail").contains("id=R88"));
    }
}
