package com.sytera.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.HostRewriter;
import com.sytera.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

import cn.com.valritra.uc.UserManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the web, push and share tests: the servers' stand-in on a copy of the shipped start data
 * that the test adds to, the requests it got, and the main thread run on the app's clock while
 * the stand-in's answers come in.
 */
public class WebStandIn {

    private final File dir;
    private final StandInServer server;

    public WebStandIn() throws IOException {
        dir = Files.createTempDirectory("web").toFile();
        Path shipped = Paths.get("standin-data");
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = dir.toPath().resolve(shipped.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        server = StandInServer.start(dir, 0);
        System.setProperty(HostRewriter.PROPERTY, server.baseUrl());
        WeakCache.clear();
    }

    /** Also logs out, so no user stays signed in for the tests that follow. */
    public void stop() {
        UserManager.logout();
        System.clearProperty(HostRewriter.PROPERTY);
        server.stop();
    }

    /** Answers path (e.g. "api/post/shareinfo") with this JSON body. */
    public WebStandIn put(String path, String json) throws IOException {
        File file = new File(dir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The requests the stand-in got to this path, one a line, e.g. "POST /api/user/update_cid {cid=..}". */
    public String requests(String path) {
        StringBuilder sb = new StringBuilder();
        synchronized (server.requests) {
            for (String line : server.requests) {
                if (line.contains(" " + path + " ")) {
                    sb.append(line).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** Lets ms of the app's time pass, in steps that give the stand-in's answers time to come in, then 1 s more. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The next screen the app started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.gateway_wv);
    }

    /** Taps the shown view with this text (or the clickable view holding it). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing to tap shows \"" + text + "\"");
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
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
}
