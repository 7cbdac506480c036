/*
 * Calls the tracker for a points-mall goods click with goods id 42 and reads the TCAgent log tag,
 * where the analytics event shows as a line. Exactly one line must be logged, holding the event id
 * and label joined by " / " and the goods id as goodsID=42.
 */
package com.sytera.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** A tracked click reaches the analytics SDK as one event with its event id, label and goods id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackerTest {

    @Test
    public void goodsClickReachesAnalyticsWithLabelAndGoodsId() {
        EventTracker.onJifenMallGoodsClicked(RuntimeEnvironment.getApplication(), "42");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TCAgent");
        // One line only: a second one would mean the click was reported twice.
        assertEquals(1, logs.size());
        String event = logs.get(0).msg;
        assertTrue(event, event.contains(TrackingLabels.EVENT_POINTS_MALL + " / " + TrackingLabels.LABEL_GOODS_CLICKED));
        assertTrue(event, event.contains("goodsID=42"));
    }
}
