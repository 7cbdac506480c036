package com.sytera.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.HostRewriter;
import com.sytera.app.utils.HttpRequestUtil;
import com.sytera.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import cn.com.valritra.uc.UserManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the account screens: a user of the app. The servers' stand-in answers from
 * standin-data; the app starts from its launcher activity, logs in through its own login screen,
 * and every activity the app starts is opened in turn.
 */
public class AppUser {

    /**
     * Set by startStandIn and read by the static helpers and by tests that inspect its request
     * log.
     */
    public static StandInServer server;

    /**
     * Replaced by open for every started activity; a test may set it back to an earlier screen
     * itself.
     */
    public Activity current;

    public static void startStandIn() throws Exception {
        // Serves the shipped folder in place, unlike WebStandIn, which serves a copy.
        server = serve(new File("standin-data"));
        WeakCache.clear();
    }

    /** Starts the servers' stand-in on the data folder and points the app's hosts ("sytera.server") at it. */
    public static StandInServer serve(File data) throws IOException {
        StandInServer started = StandInServer.start(data, 0);
        // The app reads this system property through HostRewriter, so it must be set before the
        // app's first request.
        System.setProperty(HostRewriter.PROPERTY, started.baseUrl());
        return started;
    }

    /**
     * Points the app's hosts back where the build points them while no stand-in runs (pom.xml): a
     * closed loopback port, so no later request reaches the real hosts.
     */
    public static void unserve() {
        System.setProperty(HostRewriter.PROPERTY, "http://127.0.0.1:9");
    }

    /** Copies the shipped start data (standin-data) into dir, for a test to add to. */
    public static File copyData(File dir) throws IOException {
        Path shipped = Paths.get("standin-data");
        try (Stream<Path> files = Files.walk(shipped)) {
            // Files.walk yields each folder before its contents, so every directory exists before
            // the files copied into it.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = dir.toPath().resolve(shipped.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    // Files.copy fails if the target already exists, so dir must not already hold
                    // these files.
                    Files.copy(file, copy);
                }
            }
        }
        return dir;
    }

    /** Has the stand-in answer path (e.g. "api/project/detail") with body. */
    public static void answer(File data, String path, byte[] body) throws IOException {
        File file = new File(data, path + ".json");
        file.getParentFile().mkdirs();
        // A later answer replaces an earlier one for the same path, since write truncates the
        // existing file.
        Files.write(file.toPath(), body);
    }

    /** Also logs out, so no user stays signed in for the tests that follow. */
    public static void stopStandIn() {
        stop(server);
    }

    public static void stop(StandInServer standIn) {
        UserManager.logout();
        finishWork();
        unserve();
        standIn.stop();
    }

    /**
     * Lets the app's background work end at the stand-in before it stops, so none of it reaches
     * the real hosts in a later test: Volley's queued requests are cancelled and the tasks of
     * AsyncTask's serial executor (the user-centre library's requests, the log-out) run out.
     */
    public static void finishWork() {
        // The filter accepts every request, so the whole Volley queue is cancelled.
        HttpRequestUtil.getRequestQueue().cancelAll(request -> true);
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in order, so this countdown runs only
        // after everything queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            // Waits at most 60 s; on a timeout the result is ignored and shutdown goes on.
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the stand-in got a GET of this path with these parameters ("page=2"), in any order. */
    public static boolean requested(String path, String... params) {
        synchronized (server.requests) {
            for (String r : server.requests) {
                // Log lines look like "GET /api/user/trade {size=20, page=1}", and the path must
                // match exactly up to the brace.
                if (!r.startsWith("GET " + path + " {")) {
                    continue;
                }
                // Example: "{size=20, page=1}" becomes ", size=20, page=1,", and each parameter is
                // looked for as " page=1,", so "page=1" never matches "page=10".
                String got = ", " + r.substring(r.indexOf('{') + 1, r.length() - 1) + ",";
                // With no params, any GET of the path counts.
                boolean all = true;
                for (String param : params) {
                    all &= got.contains(" " + param + ",");
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    /** From the app's start (first start: intro) through the login to the main screen's account tab. */
    public static AppUser loggedIn() throws Exception {
        AppUser user = new AppUser();
        Application app = RuntimeEnvironment.getApplication();
        user.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The first "登录" opens the login screen and the second, on that screen, submits.
        user.tap("登录");
        user.type("用户名/手机号", "13800000000");
        user.type("密码", "secret12");
        user.tap("登录");
        user.tap("我的账户");
        return user;
    }

    public void open(Intent intent) throws Exception {
        // The intent must name its component, whose class is loaded by name and must be an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible before
        // it is kept.
        current = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
    }

    /**
     * Lets the stand-in's answers come in and the app's timers run (up to 5 s), and opens the
     * activity the app starts, if any.
     */
    public void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        // Up to 50 rounds of 100 ms of looper time, so 5 s at most. The first started activity
        // found is opened, and opening settles again for whatever that screen starts.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs what is due on the main thread while the stand-in's answers come in. */
    public static void idle() throws InterruptedException {
        // Each idle runs only what is due now, and the 50 ms real sleeps let answers from server
        // threads be posted in between. The final 500 ms moves the clock on for short delays.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public void tap(String text) throws Exception {
        // Only the current activity's window is searched, so views in other windows are not found.
        View v = find(current.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing to tap shows \"" + text + "\" on " + current.getClass().getSimpleName());
        }
        v.performClick();
        settle();
    }

    /** Taps the first shown view with this text that is, or sits in, a view that takes clicks. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing to tap shows \"" + text + "\"");
        }
        v.performClick();
    }

    public void tap(int id) throws Exception {
        current.findViewById(id).performClick();
        settle();
    }

    /** Drags the list up with a finger, again until its last row shows, then lets the app answer. */
    public void scrollToEnd(ListView list) throws Exception {
        // One drag always runs; more follow while the last row is not visible, up to 100.
        for (int i = 0; i == 0 || i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            // Drags from 90% to 10% of the list's height in ten 50 ms moves, then lifts at 600 ms.
            float from = list.getHeight() * 0.9f;
            float to = list.getHeight() * 0.1f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int step = 1; step <= 10; step++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
            // 100 ms of looper time after each drag lets the scroll and its callbacks run before
            // the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
    }

    /** A finger drawn from right to left across the middle of the screen. */
    public void swipe() throws Exception {
        swipe(current.getWindow().getDecorView());
        settle();
    }

    public static void swipe(View root) {
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            // x falls by 0.08 of the width per move from 0.9, reaching 0.1 at i = 10, where the
            // finger lifts.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, root.getWidth() * (0.9f - 0.08f * i), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, root.getWidth() * 0.1f, y, 0));
    }

    /** Pulls the view down from its top with a finger and lets go, then lets the app answer. */
    public void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts 10 px below the top and moves 60 px per step to 610 px, 600 px in all.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 50, MotionEvent.ACTION_MOVE, x, 10 + step * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 610, 0));
        settle();
    }

    public void type(String hint, String text) {
        type(current.getWindow().getDecorView(), hint, text);
    }

    /** Types into the shown field whose hint is this text. */
    public static void type(View root, String hint, String text) {
        EditText field = field(root, hint);
        if (field == null) {
            throw new AssertionError("no field shows the hint \"" + hint + "\"");
        }
        field.requestFocus();
        field.setText(text);
    }

    /** The shown texts of the current screen, one a line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        texts(current.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // isShown is false for a view or for any ancestor that is not visible, so hidden subtrees
        // are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines inside one text become spaces, so each view stays one line; the tests'
            // expected blocks rely on this.
            sb.append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Climbs from the matching text, itself included, to the first view with a click
            // listener. If none has one, this text yields nothing and the search goes on to later
            // views.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text view that reads this, or null. */
    static View textView(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Unlike find, this returns the text view itself, whether or not anything above it takes
        // clicks.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText field(View view, String hint) {
        if (!view.isShown()) {
            return null;
        }
        // String.valueOf turns a missing hint into "null", so a field without a hint matches only
        // that text.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
