/*
 * Drives push handling end to end under Robolectric: WebStandIn answers the app's HTTP calls and
 * keeps a text log of the requests it receives, PushManager supplies the client id and delivers
 * payloads, and the tests read back the started service, the posted notifications and the screens
 * they open. The binding test needs its steps in order: log in, run the started BindCIDService so
 * it posts the client id, then log out, initialize again and run the next started service so it
 * releases that same id. The message test pushes JSON payloads one at a time and finds each
 * notification under the number given as the payload's type.
 */
package com.sytera.app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.igexin.sdk.PushManager;
import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.WebStandIn;
import com.sytera.app.fragment.AppUser;
import com.sytera.app.ui.EventActivity;
import com.sytera.app.ui.PostDetailActivity;
import com.sytera.app.ui.PrjDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import cn.com.valritra.uc.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push as the push service delivers it to the app: the client id bound for the logged-in user and
 * released after log-out, and pass-through messages shown as notifications that open their screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PushReceiverTest {

    // Created before each test and stopped after it; each test puts the answers it needs.
    private WebStandIn standIn;
    // Its shadow holds the queue of started services, and its NotificationManager holds the posted
    // notifications.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void clientIdIsBoundForTheUserAndReleasedAfterLogOut() throws Exception {
        // Both answers are put before login, because runStartedService runs the service's request
        // right away and the second half reuses this same WebStandIn after log-out.
        standIn.put("api/user/update_cid", "{\"code\":1,\"message\":\"\",\"data\":{\"status\":1}}");
        standIn.put("api/uc/release_cid", "{\"code\":1,\"message\":\"\",\"data\":{\"status\":0}}");
        // runStartedService asserts that the next started service is BindCIDService, so this login
        // must have started it.
        AppUser.loggedIn();
        runStartedService();
        // Read after the service ran: the update_cid request must carry this id as cid=…, and
        // PushHelper must keep it as the last bound id.
        String cid = PushManager.getInstance().getClientid(app);
        assertTrue(standIn.requests("/api/user/update_cid").contains("cid=" + cid));
        assertEquals(cid, PushHelper.getLastBindCID(app));

        UserManager.logout();
        // After log-out, initialize runs again and run(0) lets its work finish, so the next
        // started service is the one that must send the same cid to release_cid and clear the
        // stored last-bound id.
        PushManager.getInstance().initialize(app);
        WebStandIn.run(0);
        runStartedService();
        assertTrue(standIn.requests("/api/uc/release_cid").contains("cid=" + cid));
        assertNull(PushHelper.getLastBindCID(app));
    }

    @Test
    public void messagesBecomeNotificationsThatOpenTheirScreen() throws Exception {
        // Initialized first; each payload below is checked before the next is pushed.
        PushManager.getInstance().initialize(app);
        // Action 1, type 1, params.id 35: notification 1 must open PrjDetailActivity with "35" as
        // its ID extra.
        push("{\"action\":1,\"type\":1,\"title\":\"新项目\",\"content\":\"开抢\",\"params\":{\"id\":\"35\"}}");
        Intent project = notificationIntent(1);
        assertEquals(PrjDetailActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("35", project.getStringExtra("com.sytera.app.key.ID"));

        push("{\"action\":1,\"type\":2,\"title\":\"公告\",\"content\":\"新公告\",\"params\":{\"id\":\"11\",\"share_title\":\"公告\","
                + "\"share_content\":\"新公告\",\"share_url\":\"https://www.invest-app.example/post/11\"}}");
        // A fresh AppUser opens the saved content intent as a tap on notification 2 would; the
        // page must load api/post/view with id 11 and app=1.
        AppUser user = new AppUser();
        user.open(notificationIntent(2));
        assertEquals(PostDetailActivity.class, user.current.getClass());
        assertEquals("https://android.app.example/api/post/view?id=11&app=1",
                shadowOf(WebStandIn.webView(user.current)).getLastLoadedUrl());

        push("{\"action\":1,\"type\":3,\"title\":\"理财节\",\"content\":\"加息\",\"params\":{\"url\":\"https://www.invest-app.example/event/5\","
                + "\"title\":\"理财节\",\"share_title\":\"理财节\",\"share_content\":\"加息\",\"share_url\":\"https://www.invest-app.example/event/5\"}}");
        // Type 3 opens EventActivity on params.url with app=1 appended.
        user.open(notificationIntent(3));
        assertEquals(EventActivity.class, user.current.getClass());
        WebView wv = WebStandIn.webView(user.current);
        assertEquals("https://www.invest-app.example/event/5?app=1", shadowOf(wv).getLastLoadedUrl());
        // The message's share fields offer sharing at once: no share info is asked for.
        assertEquals(View.VISIBLE, user.current.findViewById(R.id.kab_item_right).getVisibility());
        // An empty request log means shareinfo was never called.
        assertEquals("", standIn.requests("/api/post/shareinfo"));

        // A silent message shows nothing.
        push("{\"action\":2,\"type\":5,\"title\":\"静默\",\"content\":\"\"}");
        // Looked up under the type number, as for the other messages.
        assertNull(shadowOf(manager()).getNotification(5));
    }

    // Encodes the JSON as UTF-8 so the Chinese titles arrive intact, delivers it through
    // PushManager, then calls run(0) so the notification exists before the caller reads it.
    private void push(String json) throws InterruptedException {
        PushManager.getInstance().deliverPayload(app, json.getBytes(StandardCharsets.UTF_8));
        WebStandIn.run(0);
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Takes the PendingIntent of the notification posted under that id and returns the Intent
    // saved in it; an id with no notification fails with a NullPointerException, not an assertion.
    private Intent notificationIntent(int id) {
        Notification n = shadowOf(manager()).getNotification(id);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Runs the service the app started, as Android would, and lets its request finish. */
    private void runStartedService() throws InterruptedException {
        // Takes one intent off the started-service queue, so each call consumes one start; with
        // nothing queued the intent is null and the next line throws.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BindCIDService.class.getName(), service.getComponent().getClassName());
        // Builds the service from that same intent, calls create and then onStartCommand with
        // start id 1, and run(500) gives its HTTP request time to finish.
        Robolectric.buildService(BindCIDService.class, service).create().startCommand(0, 1);
        WebStandIn.run(500);
    }
}
