package com.sytera.app.fragment;

import static com.sytera.app.fragment.LanrenStandIn.next;
import static com.sytera.app.fragment.LanrenStandIn.open;
import static com.sytera.app.fragment.LanrenStandIn.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.sytera.app.http.GatewayParam;
import com.sytera.app.ui.OptResultActivity;
import com.sytera.app.ui.WebGatewayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class OrderPayFragmentTest {

    private LanrenStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // The stand-in's payment answers unpaid: the order stays at status 0.
        standIn = new LanrenStandIn()
                .put("api/user/order/detail", "{\"code\":1,\"data\":{\"id\":\"o9\",\"status\":0,\"prj_title\":\"懒人计划30天\"}}");
        // Order lookups need a signed-in user.
        standIn.signIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void anUnpaidOrderEndsOnTheFailurePageAfterItsChecks() throws Exception {
        // As the buy page opens the payment of order o9.
        HashSet<GatewayParam> params = new HashSet<GatewayParam>();
        // The params go into a HashSet because the intent takes them as one Serializable extra.
        params.add(new GatewayParam("id", "o9"));
        Activity pay = open(new Intent(RuntimeEnvironment.getApplication(), WebGatewayActivity.class)
                .putExtra("com.sytera.app.key.ORDER_ID", "o9").putExtra("com.sytera.app.key.PARAMS", params).putExtra("action", 0));

        // Back is sent straight to the activity's onKeyUp, which starts the status checks.
        pay.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent result = null;
        // Up to six rounds of 3 s of looper time; the loop stops as soon as a started activity
        // shows up.
        for (int i = 0; i < 6 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            settle();
            result = next();
        }

        // If no activity was started in the six rounds, result is still null and this line fails
        // the test.
        assertEquals(OptResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("投资失败", result.getCharSequenceExtra("com.sytera.app.key.RESULT_TITLE").toString());
        // Split with -1 keeps empty trailing pieces, so the piece count minus one is the number of
        // detail lookups: four lookups give five pieces.
        assertEquals(4, standIn.requests().split("GET /api/user/order/detail ", -1).length - 1);
    }
}
