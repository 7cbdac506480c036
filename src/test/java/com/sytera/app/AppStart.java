package com.sytera.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sytera.app.fragment.AppUser;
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

    // Static, so the class-level start and stop hooks share it.
    private static StandInServer server;
    // Counts the screens recorded so far; it numbers the PNG names.
    private int screens;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Before the application is created, so its first requests already go to the stand-in.
        server = AppUser.serve(new File(System.getProperty("start.data", "standin-data")));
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
        // An empty property gives no steps instead of one empty step.
        String[] steps = taps.isEmpty() ? new String[0] : taps.split(",");
        int step = 0;
        while (true) {
            // Runs pending work, so started activities and replies are settled before the check.
            AppUser.idle();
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
                    AppUser.swipe(current.getWindow().getDecorView());
                } else if (s.contains("=")) {
                    // Splits at the first '=', so the typed text may itself contain '='.
                    AppUser.type(current.getWindow().getDecorView(), s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
                } else {
                    AppUser.tap(current.getWindow().getDecorView(), s);
                }
            } else {
                break;
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        // Needs an intent with an explicit component; an implicit intent has none to read.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== open " + cls.getSimpleName());
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The third screen shown is named "03-" followed by the activity's simple name.
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== screen " + name);
        printTexts(root);
        // Only the most recent dialog is checked, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        // A size of at least 1 keeps createBitmap working when the root has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private void printTexts(View view) {
        // The multiline "^" indents every line of the text by three spaces.
        System.out.print(AppUser.texts(view).replaceAll("(?m)^", "   "));
    }
}
