/*
 * Checks the sign-in cookie store from CookieManager2 under Robolectric. One test saves two
 * batches, reads back a single header string, and clears the store. The other writes JSON under
 * the legacy key and expects the first read to move it.
 */
package cn.com.valritra.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.Collections;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.com.valritra.uc.util.PrefsUtils;

/** The sign-in cookie store: merged by name, sent as one header, moved from the old key, cleared on logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CookieManager2Test {

    @Test
    public void savedCookiesMergeByNameAndFormTheHeader() {
        // The store needs AppContext initialised before any call.
        AppContext.initialize(RuntimeEnvironment.getApplication());
        CookieManager2.saveCookie(Arrays.<Cookie>asList(new BasicClientCookie("a", "1"), new BasicClientCookie("b", "2")));
        // A second cookie named b replaces the first b instead of being added.
        CookieManager2.saveCookie(Collections.<Cookie>singletonList(new BasicClientCookie("b", "3")));

        String header = CookieManager2.getCookieForHttpHeader();
        // Three cookies were saved but only two names exist, so the header holds two entries.
        assertEquals(2, header.split("; ").length);
        assertTrue(header.contains("a=1") && header.contains("b=3"));

        CookieManager2.clear();
        // An empty store gives an empty string, not null.
        assertEquals("", CookieManager2.getCookieForHttpHeader());
    }

    @Test
    public void cookiesUnderTheLegacyKeyAreMovedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app);
        // Writes JSON straight under the legacy key, with no cookie in the current store.
        PrefsUtils.saveString(app, CookieManager2.LEGACY_COOKIE_KEY, "[{\"name\":\"duc-auth\",\"value\":\"t\"}]");

        assertEquals("duc-auth=t", CookieManager2.getCookieForHttpHeader());
        // The first read has moved the entry and removed the legacy key.
        assertEquals(null, PrefsUtils.getString(app, CookieManager2.LEGACY_COOKIE_KEY));
        assertEquals("duc-auth", CookieManager2.getCookies().get(0).getName());
    }
}
