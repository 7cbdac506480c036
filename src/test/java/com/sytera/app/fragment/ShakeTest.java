/*
 * Drives the shake screen through Robolectric's sensor shadows. An accelerometer is registered
 * before each test, and shake sends one reading with the given x value to every listener, then
 * settles. Each test sets the shake answers through JifenStandIn's data, opens ShakeActivity, and
 * counts the action requests to see which readings counted as a shake. The second test plays out
 * the last free shake and the paid one after it, including the confirmation dialog.
 */
package com.sytera.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ui.ShakeActivity;
import com.sytera.app.ui.ShakeResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** Shaking the phone (the accelerometer) asks the server for a reward and shows the result. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest extends JifenStandIn {

    private Sensor accelerometer;

    @Before
    public void addAccelerometer() {
        // The screen listens to an accelerometer from the SensorManager, so one is added through
        // the shadow before each test opens it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    }

    @Test
    public void aShakePostsAndShowsThePrize() throws Exception {
        data("api/mall/shake", "{\"available_amount\":50000,\"chance\":2,\"cost\":100}");
        data("api/mall/shake/action", "{\"result_code\":1,\"name\":\"10元红包\",\"chance\":1,\"available_amount\":50000,\"cost\":100}");
        Activity activity = open(ShakeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class));
        // The hint shows the chance count from the home answer.
        assertEquals("今天还有2次免费机会", ((TextView) activity.findViewById(R.id.result_hint)).getText().toString());

        // A reading of 5 on x must not count as a shake, while 25 must. The action request count
        // is what tells them apart.
        shake(5);
        assertEquals(0, count("api/mall/shake/action"));
        shake(25);
        assertEquals(1, count("api/mall/shake/action"));
        Activity result = openNext();
        assertTrue(result instanceof ShakeResultActivity);
        // A result_code of 1 with a name opens the prize version of the result screen.
        assertEquals("中奖啦", ((TextView) result.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("恭喜获得：10元红包", ((TextView) result.findViewById(R.id.reward_tv)).getText().toString());
    }

    @Test
    public void afterTheLastFreeShakeThePaidOneIsAnnouncedFirst() throws Exception {
        data("api/mall/shake", "{\"available_amount\":50000,\"chance\":1,\"cost\":100}");
        data("api/mall/shake/action", "{\"result_code\":0,\"chance\":0,\"available_amount\":50000,\"cost\":100}");
        Activity activity = open(ShakeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class));
        shake(25);
        // After the last free chance, the hint switches to the paid line, with the answer's cost
        // of 100 shown as 1.
        assertEquals("1积分继续摇一摇", ((TextView) activity.findViewById(R.id.result_hint)).getText().toString());
        // The result type passed to the result screen is the answer's result_code of 0. The
        // default of -1 would show the extra was missing.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(ShakeFragment.KEY_SHAKE_RESULT_TYPE, -1));
        // The result screen covers the shake screen and is closed again.
        screen.pause().resume();

        shake(25);
        // This shake is not sent yet: with no free chance left, the screen first asks for
        // confirmation, so the count stays at the first shake's 1.
        assertEquals(1, count("api/mall/shake/action"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今日免费次数已用完，继续摇一摇将要花费1积分。", ((TextView) dialog.findViewById(R.id.dialog_tv_message)).getText().toString());
        // Confirming the dialog lets the next shake post, which brings the count to 2.
        dialog.findViewById(R.id.dialog_bt_positive).performClick();
        shake(25);
        assertEquals(2, count("api/mall/shake/action"));
    }

    /**
     * Sends one reading of x, 0 and 9.8, with gravity on z so only x varies between shakes, all at
     * the same timestamp. It then settles so the request and screen changes the reading starts are
     * finished.
     */
    private void shake(float x) throws Exception {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, 0f, 9.8f}).setTimestamp(1L).build());
        settle();
    }
}
