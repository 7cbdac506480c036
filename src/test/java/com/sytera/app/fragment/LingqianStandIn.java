/*
 * Serves canned JSON answers from a data folder through AppUser and reads back the requests the
 * server recorded, for the screen tests. answer writes one file per path, requests joins the
 * recorded lines while holding the list's lock, and stop finishes pending work, unserves and then
 * stops the server, in that order. The static helpers read a view's shown texts and pump the main
 * looper until a condition holds.
 */
package com.sytera.app.fragment;

import android.os.Looper;
import android.view.View;

import com.sytera.standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests: the servers' stand-in answering from a data folder the test fills, the
 * requests it got, and a wait that runs the main thread until the app has handled the answers.
 */
public class LingqianStandIn {

    /**
     * The folder the answers are written into; the same folder the server was started on, so a
     * later answer is picked up by it.
     */
    private final File dir;
    private final StandInServer server;

    public LingqianStandIn(File dir) throws IOException {
        this.dir = dir;
        server = AppUser.serve(dir);
    }

    /** Answers the path with code 1 and this data. */
    public LingqianStandIn answer(String path, String data) throws IOException {
        // The data is spliced in raw, so it must be valid JSON itself: answer("api/x", "[1]")
        // stores {"code":1,"message":"","data":[1]}.
        AppUser.answer(dir, path, ("{\"code\":1,\"message\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** The requests the stand-in got so far, a line each ("POST /api/... {amount=1.0}"). */
    public String requests() {
        // Joins under the list's own lock, so the join never walks the list while another thread
        // holding that lock changes it.
        synchronized (server.requests) {
            return String.join("\n", server.requests);
        }
    }

    public void stop() {
        // Pending work is finished before the server goes away, so no late request is left without
        // an answer.
        AppUser.finishWork();
        AppUser.unserve();
        server.stop();
    }

    /** The texts shown in the view, in order, joined by "|" (line breaks as spaces). */
    public static String shown(View view) {
        String texts = AppUser.texts(view);
        // Drops the last character of the texts and turns each line break into "|": "a\nb\n" gives
        // "a|b". Empty texts are returned as they are, since substring(0, -1) would throw.
        return texts.isEmpty() ? texts : texts.substring(0, texts.length() - 1).replace('\n', '|');
    }

    /** Runs the main thread, its clock going on with the real one, until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each of the 500 rounds moves the looper's clock 20 ms, then sleeps 20 ms of real time so
        // background threads can deliver, giving about 10 s in all.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the condition was false in all 500 rounds.
        fail("timed out");
    }
}
