/*
 * Launches EnterActivity with the app's launch intent, lets four seconds of main-looper time pass,
 * and reads which screen it started. With untouched preferences a first open leads to
 * IntroActivity; with first_open false, last_version equal to the current version name, a
 * logged-in user and a saved pattern, it leads to GesturePassActivity with action 1. Any login is
 * undone after each test.
 */
package com.sytera.app.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.SharedPrefsUtils;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    /**
     * setup takes the activity through create, start and resume; idleFor moves the main-looper
     * clock four seconds so delayed starts fire, and the result is the next started activity or
     * null.
     */
    private Intent launchAndWaitForNext() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(EnterActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstOpenGoesThroughIntroAfterTheCountdown() {
        assertEquals(IntroActivity.class.getName(), launchAndWaitForNext().getComponent().getClassName());
    }

    @Test
    public void returningUserWithPatternGetsTheGestureCheck() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.saveBoolean(app, "first_open", false);
        // Both preferences are set so the launch leaves the first-open path of the test above.
        SharedPrefsUtils.saveString(app, "last_version", AppUpdateUtil.getCurrentVersionName(app));
        UserTokenInfo user = new UserTokenInfo();
        user.setId("42");
        user.setName("lanren");
        UserManager.login(user);
        GesturePassword.save(app, "0124");

        Intent next = launchAndWaitForNext();

        assertEquals(GesturePassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("action", -1));
    }

    @After
    public void logOut() {
        // Guarded because the first-open test never logs in.
        if (UserManager.isLogin()) {
            UserManager.logout();
        }
    }
}
