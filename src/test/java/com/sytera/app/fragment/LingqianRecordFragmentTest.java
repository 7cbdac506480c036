package com.sytera.app.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sytera.app.R;
import com.sytera.app.ui.LingqianRecordActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The plan's records as the home's detail link opens them: daily earnings first, then buys and
 * redeems (with their fees).
 */
@RunWith(RobolectricTestRunner.class)
public class LingqianRecordFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LingqianStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void eachTabShowsItsRecords() throws Exception {
        // 12345 shows as 123.45 and 0.5 as under one cent. The fee of 100 shows as 1 yuan on the
        // redeem page only.
        standIn = new LingqianStandIn(folder.getRoot()).answer("api/lqjh/user/datalist", "{\"total\":2,\"items\":["
                + "{\"time\":\"2026-12-01 10:00:00\",\"amount\":12345,\"status_text\":\"已到账\",\"fee\":100},"
                + "{\"time\":\"2026-12-02 10:00:00\",\"amount\":0.5,\"status_text\":\"已到账\",\"fee\":0}]}");
        FragmentActivity activity = Robolectric.buildActivity(LingqianRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LingqianRecordActivity.class)).setup().get();
        assertEquals("每日收益|认购|赎回", LingqianStandIn.shown(activity.findViewById(R.id.lingqian_record_strip)));
        // The record pages are child fragments of the fragment in this container, not of the
        // activity itself.
        Fragment records = activity.getSupportFragmentManager().findFragmentById(R.id.single_fragment_container);

        // Type 3 is the daily earnings page. The wait is needed because each page loads its list
        // after the activity is set up.
        final LingqianRecordListFragment daily = page(records, 3);
        LingqianStandIn.await(() -> LingqianStandIn.shown(daily.getView()).contains("已到账"));
        String shown = LingqianStandIn.shown(daily.getView());
        // The 0.5 amount, which rounds to nothing in cents, is written out as 不足1分 instead of
        // 0.00.
        assertTrue(shown, shown.contains("|2026-12-01 10:00:00|123.45|已到账|2026-12-02 10:00:00|不足1分|已到账|"));
        assertFalse(shown, shown.contains("手续费"));

        final LingqianRecordListFragment redeems = page(records, 2);
        LingqianStandIn.await(() -> LingqianStandIn.shown(redeems.getView()).contains("已到账"));
        shown = LingqianStandIn.shown(redeems.getView());
        assertTrue(shown, shown.startsWith("时间|金额（元）|状态|手续费（元）|"));
        assertTrue(shown, shown.contains("|2026-12-01 10:00:00|123.45|已到账|1|"));
        // The redeem page passes its record type with its request, which the log shows as type=2.
        assertTrue(standIn.requests().contains("type=2"));
        // With records present, the empty-list placeholder must stay hidden.
        assertFalse(activity.findViewById(R.id.lingqian_record_nodata).isShown());
    }

    private static LingqianRecordListFragment page(Fragment records, int type) {
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            // Every child is cast on the assumption that only list pages are present. If none has
            // the type, the loop ends and the AssertionError names it.
            if (((LingqianRecordListFragment) f).recordType == type) {
                return (LingqianRecordListFragment) f;
            }
        }
        throw new AssertionError("no page of type " + type);
    }
}
