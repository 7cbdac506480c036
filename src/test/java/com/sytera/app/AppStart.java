package com.sytera.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sytera.app.http.HostRewriter;
import com.sytera.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the host's part of running the app, and no more. It starts the servers'
 * stand-in on the data folder -Dstart.data (default standin-data) and points the app at it; Robolectric
 * creates the manifest's application class; then it opens the manifest's launcher activity and each
 * activity the app starts after it, lets the app's timers run, and makes the steps listed in
 * -Dstart.taps (comma separated: the visible text of a view to tap, "HINT=TEXT" to type TEXT into
 * the field showing the hint HINT, or "swipe" for a swipe to the left). For each screen it reaches it prints the visible texts and saves a PNG in -Dstart.out
 * (default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AppStart {

    private static StandInServer server;
    private int screens;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Before the application is created, so its first requests already go to the stand-in.
        server = StandInServer.start(new File(System.getProperty("start.data", "standin-data")), 0);
        System.setProperty(HostRewriter.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String taps = System.getProperty("start.taps", "");
        String[] steps = taps.isEmpty() ? new String[0] : taps.split(",");
        int step = 0;
        while (true) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                show(current);
                // Lets the app's timers run (the splash counts down 3 s) until it starts another screen.
                for (int i = 0; i < 50 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            if (next != null) {
                current = open(next);
            } else if (step < steps.length) {
                String s = steps[step++].trim();
                System.out.println("== " + (s.equals("swipe") ? "swipe" : s.contains("=") ? "type " + s : "tap \"" + s + "\""));
                if (s.equals("swipe")) {
                    swipe(current.getWindow().getDecorView());
                } else if (s.contains("=")) {
                    type(current.getWindow().getDecorView(), s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
                } else {
                    tap(current.getWindow().getDecorView(), s);
                }
            } else {
                break;
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== open " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs what is due on the main thread while the stand-in's answers come in. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== screen " + name);
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Taps the first shown view with this text that is, or sits in, a view that takes clicks. */
    private void tap(View root, String text) {
        View target = find(root, text);
        if (target == null) {
            throw new AssertionError("nothing to tap shows \"" + text + "\"");
        }
        target.performClick();
    }

    private View find(View view, String text) {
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

    /** Types into the shown field whose hint is this text. */
    private void type(View root, String hint, String text) {
        EditText field = field(root, hint);
        if (field == null) {
            throw new AssertionError("no field shows the hint \"" + hint + "\"");
        }
        field.requestFocus();
        field.setText(text);
    }

    private EditText field(View view, String hint) {
        if (!view.isShown()) {
            return null;
        }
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

    /** A finger drawn from right to left across the middle of the screen. */
    private void swipe(View root) {
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() / 2f;
        float from = root.getWidth() * 0.9f;
        float to = root.getWidth() * 0.1f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
    }
}
