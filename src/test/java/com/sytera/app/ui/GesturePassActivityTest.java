/*
 * Logs a user in, opens GesturePassActivity with an action extra and draws patterns by sending
 * touch events to its GestureView. Setting needs the same pattern drawn twice, after which the
 * activity finishes and GesturePassword.verify accepts the pattern; checking then rejects a wrong
 * pattern with a hint giving the tries left and stays open, and the right pattern starts
 * MainActivity. The drawing helper repeats GestureView's own cell geometry, so both must stay in
 * step.
 */
package com.sytera.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.v.GestureView;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GesturePassActivityTest {

    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        UserTokenInfo user = new UserTokenInfo();
        user.setId("42");
        user.setName("lanren");
        UserManager.login(user);
    }

    @After
    public void logOut() {
        UserManager.logout();
    }

    /**
     * setup runs create, start and resume, and idle runs work posted to the main thread so it is
     * done before drawing begins.
     */
    private Activity open(int action) {
        Intent intent = new Intent(app, GesturePassActivity.class).putExtra("action", action);
        Activity activity = Robolectric.buildActivity(GesturePassActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Draws the cells (0 to 8, row by row) with one finger, as GestureView lays them out. */
    private static void draw(Activity activity, String cells) {
        GestureView view = (GestureView) activity.findViewById(R.id.pass_gesture_view);
        // Inner width and height, padding excluded.
        int w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // The unit is a sixth of the shorter inner side, capped at 48dp in pixels; three dots
        // across, each centred in a two-unit box, span six units. With w = h = 360 and density 1,
        // min(60, 48) gives 48.
        float cell = Math.min(Math.min(w, h) / 6f, 48 * view.getResources().getDisplayMetrics().density);
        // Centres the six-unit grid; with w = 360 and cell = 48, (360 - 288) / 2 = 36 past the
        // padding, and max(0, …) keeps it from moving left when the grid is wider.
        float left = view.getPaddingLeft() + Math.max(0, (w - (int) (cell * 6)) / 2);
        float top = view.getPaddingTop() + Math.max(0, (h - (int) (cell * 6)) / 2);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            // Cell c sits in column c % 3 and row c / 3, at 1, 3 or 5 units: cell 5 gives x = left
            // + 5 units, y = top + 3 units.
            int c = cells.charAt(i) - '0';
            float x = left + cell * (1 + 2 * (c % 3));
            float y = top + cell * (1 + 2 * (c / 3));
            // All events share downTime t so they form one gesture; the first is ACTION_DOWN, the
            // others ACTION_MOVE, one millisecond apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length() - 1) {
                // After the last cell the finger lifts at the same point, which ends the pattern.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void patternIsSetTwiceThenChecked() {
        Activity set = open(GesturePassword.ACTION_SET);
        draw(set, "0124");
        // The second drawing must match the first for the pattern to be saved.
        draw(set, "0124");
        assertTrue(set.isFinishing());
        assertTrue(GesturePassword.verify(app, "0124"));

        Activity check = open(GesturePassword.ACTION_VERIFY);
        // Differs from the saved 0124 only in its last cell; after this first failure the hint
        // must report four tries left.
        draw(check, "0125");
        assertEquals("图案错误，您还可以重试4次", ((TextView) check.findViewById(R.id.pass_opt_hint)).getText().toString());
        assertFalse(check.isFinishing());
        draw(check, "0124");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
