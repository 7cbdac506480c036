/*
 * Starts one StandInServer over the standin-data directory for the whole class, asking for port 0
 * and taking the real address from baseUrl, and points the app at it through the HostRewriter
 * system property. Each test logs a user in before it runs and out after it; the class teardown
 * ends pending AppUser work before stopping the server. The tab test clicks the four tabs in turn
 * and polls the visible view tree until each tab's expected figure appears.
 */
package com.sytera.app.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.sytera.app.RealTabHost;
import com.sytera.app.fragment.AppUser;
import com.sytera.app.http.HostRewriter;
import com.sytera.standin.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four home tabs of a logged-in user against the servers' stand-in with the start data the
 * README ships.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class MainActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInServer.start(new File("standin-data"), 0);
        // Set before any activity is built, so the app's requests go to the server's base URL.
        System.setProperty(HostRewriter.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        // Both AppUser calls run before server.stop, so pending work ends while the server still
        // answers.
        AppUser.finishWork();
        AppUser.unserve();
        server.stop();
    }

    @Before
    public void logIn() {
        UserTokenInfo user = new UserTokenInfo();
        user.setId("7");
        user.setName("lanren");
        UserManager.login(user);
    }

    @After
    public void logOut() {
        UserManager.logout();
    }

    @Test
    public void eachTabShowsItsDataFromTheServer() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // One text per tab, in tab order, compared whole, with its separators and two decimals
        // exactly as the screen formats them.
        String[] expected = {"1,234,567,890.12元", "10,000.00", "可用积分：1,234", "860.00"};
        for (int i = 0; i < expected.length; i++) {
            // The wait follows each click, so a tab that never shows its figure fails with that
            // figure as the message.
            tabs.getChildTabViewAt(i).performClick();
            assertTrue(expected[i], waitForText(main.getWindow().getDecorView(), expected[i]));
        }
    }

    // Polls up to 100 times with 50 ms sleeps, about five seconds: each round runs pending
    // main-looper work, then searches; false if the text never shows.
    private static boolean waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(root, text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    // Depth-first search for a shown TextView whose whole text equals the given one; a hidden view
    // ends the search of its subtree, so text on a tab not selected does not count.
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
