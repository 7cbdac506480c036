/*
 * Serves the two legal texts from a WebStandIn, opens the app from its launcher and goes to the
 * register screen, then fires the clickable spans of its legal line by index. Each page must show
 * the server's HTML through loadDataWithBaseURL. A link that the page's WebViewClient is asked to
 * load must become a WebGatewayActivity intent carrying that link.
 */
package com.sytera.app.fragment;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.WebStandIn;
import com.sytera.app.ui.RegisterActivity;
import com.sytera.app.ui.RegisterLicenseActivity;
import com.sytera.app.ui.RegisterPrivacyActivity;
import com.sytera.app.ui.WebGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement and privacy pages of the register screen: their text comes from the server and is
 * shown in the page; a link in it opens the web gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementPrivacyTest {

    private WebStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn();
        // The agreement's HTML carries one link, which the test follows below.
        standIn.put("api/about/agreement", "{\"code\":1,\"message\":\"\",\"data\":{\"content\":\"<h1>服务协议</h1><a href=\\\"https://www.invest-app.example/about/rules\\\">规则</a>\"}}");
        standIn.put("api/about/privacy", "{\"code\":1,\"message\":\"\",\"data\":{\"content\":\"<h1>隐私条款</h1>\"}}");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void registerLegalLinksShowTheServerTextAndOpenItsLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser user = new AppUser();
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        user.tap("注册");
        RegisterActivity register = (RegisterActivity) user.current;

        // Span 0 is the agreement and span 1 the privacy page, in the order getSpans returns them.
        tapSpan(user, register, 0);
        assertEquals(RegisterLicenseActivity.class, user.current.getClass());
        assertTrue(user.texts().contains("服务协议"));
        WebView wv = WebStandIn.webView(user.current);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<h1>服务协议</h1>"));
        // Called by hand as if the link had been tapped in the page. The app starts the gateway,
        // and next reads that intent without opening it.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.invest-app.example/about/rules");
        Intent rules = WebStandIn.next();
        assertEquals(WebGatewayActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(5, rules.getIntExtra("com.sytera.app.key.ACTION", 0));
        assertEquals("https://www.invest-app.example/about/rules", rules.getStringExtra("com.sytera.app.key.URL"));

        // Returns to the register screen by hand, since opening the license page replaced current.
        user.current = register;
        tapSpan(user, register, 1);
        assertEquals(RegisterPrivacyActivity.class, user.current.getClass());
        assertTrue(user.texts().contains("隐私条款"));
        // The privacy HTML is loaded exactly as served, with nothing added.
        assertEquals("<h1>隐私条款</h1>", shadowOf(WebStandIn.webView(user.current)).getLastLoadDataWithBaseURL().data);
    }

    private static void tapSpan(AppUser user, RegisterActivity register, int index) throws Exception {
        TextView legal = (TextView) register.findViewById(R.id.register_legal);
        Spanned text = (Spanned) legal.getText();
        // onClick is called straight on the span, without a touch; settle then opens whatever
        // activity it started.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(legal);
        user.settle();
    }
}
