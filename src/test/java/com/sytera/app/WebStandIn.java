package com.sytera.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.AppUser;
import com.sytera.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;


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
        dir = AppUser.copyData(Files.createTempDirectory("web").toFile());
        server = AppUser.serve(dir);
        WeakCache.clear();
    }

    /** Also logs out, so no user stays signed in for the tests that follow. */
    public void stop() {
        AppUser.stop(server);
    }

    /** Answers path (e.g. "api/post/shareinfo") with this JSON body. */
    public WebStandIn put(String path, String json) throws IOException {
        AppUser.answer(dir, path, json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The requests the stand-in got to this path, one a line, e.g. "POST /api/user/update_cid {cid=..}". */
    public String requests(String path) {
        StringBuilder sb = new StringBuilder();
        // Locked for the whole scan, so lines appended meanwhile can't disturb the loop.
        synchronized (server.requests) {
            for (String line : server.requests) {
                // The path must be given with its leading slash, as logged. The spaces around it
                // stop a shorter path from matching a longer one.
                if (line.contains(" " + path + " ")) {
                    sb.append(line).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** Lets ms of the app's time pass, in steps that give the stand-in's answers time to come in, then 1 s more. */
    public static void run(long ms) throws InterruptedException {
        // Example: ms = 250 runs t = 0, 100, 200, so 300 ms of looper time pass, with 20 ms of
        // real sleep per step.
        for (long t = 0; t <= ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The extra second is real time: idle runs only what is already due, without moving the
        // clock.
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
}
