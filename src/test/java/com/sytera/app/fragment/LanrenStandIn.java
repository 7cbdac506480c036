package com.sytera.app.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.utils.UserSession;
import com.sytera.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

/**
 * For the Lanren tests: the servers' stand-in on a data folder the test fills, the requests it
 * got, a signed-in user, and the main thread run until the stand-in's answers are in.
 */
class LanrenStandIn {

    private final File dir;
    private final StandInServer server;

    /** Starts on a copy of the shipped start data (standin-data), which the test then adds to. */
    LanrenStandIn() throws IOException {
        // Each instance gets its own fresh temporary folder, so answers put by one test never
        // reach another. WeakCache is cleared so the app does not reuse data cached in an earlier
        // test.
        dir = AppUser.copyData(Files.createTempDirectory("lanren").toFile());
        server = AppUser.serve(dir);
        WeakCache.clear();
    }

    void stop() {
        AppUser.stop(server);
    }

    /** Answers path (e.g. "api/project/detail") with this JSON body. */
    LanrenStandIn put(String path, String json) throws IOException {
        // This writes into the folder the running server reads from, so an answer put after a
        // screen opens still applies to later requests.
        AppUser.answer(dir, path, json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The requests the stand-in got, e.g. "POST /api/project/buy/post {...}". */
    String requests() {
        // One line per request, in the order the server recorded them; tests mostly search this
        // text with contains.
        return String.join("\n", server.requests);
    }

    /** The parameters of the last request to path (e.g. "/api/project/buy/post"), or null. */
    String lastRequest(String path) {
        String found = null;
        // Every line is scanned and the last match overwrites earlier ones, so a repeated request
        // yields the latest parameters. The path needs its leading slash, because the log writes
        // it that way between spaces.
        for (String line : requests().split("\n")) {
            if (line.contains(" " + path + " {")) {
                // The +1 skips the space, so the result starts at the opening brace.
                found = line.substring(line.indexOf(" {") + 1);
            }
        }
        return found;
    }

    /** Signs in as the app does after a login and loads the profile, real name included. */
    void signIn() throws Exception {
        // The profile answer must be in place before the sign-in steps below, since refreshing the
        // real-name status reads it.
        put("api/user/info/profile", "{\"code\":1,\"data\":{\"name\":\"amy\",\"realname\":\"Amy\",\"mobile\":\"13800000000\"}}");
        UserTokenInfo user = new UserTokenInfo();
        user.setId("42");
        user.setName("amy");
        user.setMobile("13800000000");
        UserManager.login(user);
        UserSession.refreshRealnameStatus(RuntimeEnvironment.getApplication());
        // settle lets the profile request come back before the test opens any screen.
        settle();
    }

    /** Runs what is due on the main thread while the stand-in's answers come in. */
    static void settle() throws InterruptedException {
        // 25 rounds of running queued tasks and then sleeping 30 ms give the server threads about
        // 750 ms of real time to answer while the main thread keeps running what they post.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // This then advances the looper clock by 300 ms, so delayed posts such as debounced input
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens the activity the intent names and lets its first requests come back. */
    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent taken from next() can be
        // opened as it stands; a component that is not an Activity fails at asSubclass.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, which is when its first
        // requests go out.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The next screen the app started. */
    static Intent next() {
        // The started intent is taken off the application's queue, so each call returns the next
        // one and null once all have been taken.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown view with this text, as a finger on the action bar's word does. */
    static void tap(Activity activity, String text) throws InterruptedException {
        View view = AppUser.textView(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        view.performClick();
        settle();
    }

    static void click(Activity activity, int id) throws InterruptedException {
        // An id missing from the layout gives null here and a NullPointerException on the click.
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }
}
