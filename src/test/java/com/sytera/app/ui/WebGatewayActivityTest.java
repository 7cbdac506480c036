package com.sytera.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sytera.app.RealTabHost;
import com.sytera.app.WebStandIn;
import com.sytera.app.fragment.AppUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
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
        standIn.put("api/lqjh/user/verify", "{\"code\":-20002,\"message\":\"请先开通授权\",\"data\":{}}");
        AppUser user = AppUser.loggedIn();
        user.tap("零钱计划");
        user.tap("买入");
        WebStandIn.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权");
        user.settle();
        Activity gateway = user.current;
        WebView wv = WebStandIn.webView(gateway);
        assertEquals("https://finance.example/user/autobid/authorize?app=1", shadowOf(wv).getLastLoadedUrl());

        // The flow reaches a page of the site outside its own paths: the end of the flow.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "https://finance.example/user/index", null);
        WebStandIn.run(3500);
        assertEquals(1, standIn.requests("/api/lqjh/user/verify").split("\n").length - 1);
        standIn.put("api/lqjh/user/verify", "{\"code\":1,\"message\":\"\",\"data\":{}}");
        WebStandIn.run(3500);
        Intent result = WebStandIn.next();
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(gateway.isFinishing());
        user.open(result);
        assertTrue(user.texts(), user.texts().contains("授权成功"));
    }
}
