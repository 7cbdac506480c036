/*
 * Base class for the points-mall tests. It starts the server with AppUser.serve over a fresh
 * folder, lets each test queue answers through data, and counts Volley requests so that settle can
 * wait for their answers. Tests open screens with open or openNext, act on them with tap, and
 * check what was sent with request and count. Teardown runs in reverse order: it removes the
 * counter, finishes AppUser's work, stops the server, then clears the user-centre library's
 * signed-in user.
 */
package com.sytera.app.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.sytera.app.utils.HttpRequestUtil;
import com.sytera.standin.StandInServer;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The points-mall screens run against the servers' stand-in with data each test writes; the app's
 * hosts point at it through the "sytera.server" setting.
 */
public abstract class JifenStandIn {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StandInServer server;

    /** Requests queued and not yet finished; Volley finishes one after its answer is handled. */
    static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * Registered on the shared queue in startStandIn and removed in stopStandIn, so only this
     * test's requests move PENDING.
     */
    private final RequestQueue.RequestEventListener counter = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            PENDING.incrementAndGet();
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            PENDING.decrementAndGet();
        }
    };

    @Before
    public void startStandIn() throws Exception {
        server = AppUser.serve(folder.getRoot());
        // PENDING is static, so it is reset in case a previous test left it non-zero.
        PENDING.set(0);
        HttpRequestUtil.getRequestQueue().addRequestEventListener(counter);
    }

    @After
    public void stopStandIn() throws Exception {
        // Removed first, so requests that finish during teardown no longer change the count.
        HttpRequestUtil.getRequestQueue().removeRequestEventListener(counter);
        AppUser.finishWork();
        AppUser.unserve();
        server.stop();
        // The user-centre library keeps the signed-in user in a static field, which outlives a test.
        java.lang.reflect.Field user = UserManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        // The first null is the target object, since the field is static; the second null clears
        // the field.
        user.set(null, null);
    }

    /**
     * Signs in a fixed user directly through UserManager, with no login screen and no request.
     */
    static void login() {
        UserTokenInfo user = new UserTokenInfo();
        user.setId("7");
        user.setName("amy");
        UserManager.login(user);
    }

    /** Answers the path (e.g. "api/mall/shake") with {"code":1,"message":"","data":DATA}. */
    void data(String path, String data) throws Exception {
        AppUser.answer(folder.getRoot(), path, ("{\"code\":1,\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** The last screen opened, to move it through its lifecycle. */
    ActivityController<? extends Activity> screen;

    <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // setup takes the activity through create, start and resume, and then settle lets its
        // first requests finish.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screen = controller;
        settle();
        return controller.get();
    }

    /** The activity the app started last, opened as Android would open it. */
    Activity openNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Opened by class name with the app's own intent, so the screen keeps its extras; if no
        // activity has been started, next is null and this throws.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the main thread until every request sent has had its answer handled (up to 10 s). */
    static void settle() throws InterruptedException {
        // 250 passes of up to 40 ms each cap the wait at about 10 s.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // PENDING is checked only from the fourth pass on, so requests queued by work run in
            // the first idles are counted before the loop can stop.
            if (i >= 3 && PENDING.get() <= 0) {
                break;
            }
            Thread.sleep(40);
        }
        // Then advances the looper's clock by 300 ms, so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The list's own rows, without the footer the pull-to-refresh list adds. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // getWrappedAdapter leaves out the footer row; a plain adapter is returned as it is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Whether a shown text view of the screen reads this. */
    static boolean shows(Activity activity, String text) {
        return AppUser.textView(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the view showing this text, or the nearest of its parents that takes clicks. */
    static void tap(Activity activity, String text) throws Exception {
        // Walks upward from the matching text view until a view with a click listener is found.
        for (View v = AppUser.textView(activity.getWindow().getDecorView(), text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + text);
    }

    /** The stand-in's record of the last request to this path, e.g. "POST /api/x {a=1}"; null if none. */
    String request(String path) {
        String last = null;
        // Reads under the list's own lock, the same lock count uses.
        synchronized (server.requests) {
            // Keeps the last match, so the latest request to the path is returned.
            for (String r : server.requests) {
                // The spaces on both sides make the path match whole: api/mall/hot matches only
                // records for that path, not longer paths that begin with it.
                if (r.contains(" /" + path + " ")) {
                    last = r;
                }
            }
        }
        return last;
    }

    /**
     * The number of requests the server recorded for this path, matched the same way as request; 0
     * if none.
     */
    int count(String path) {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) {
                n += r.contains(" /" + path + " ") ? 1 : 0;
            }
        }
        return n;
    }
}
