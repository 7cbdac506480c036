/*
 * Signs in through LanrenStandIn with three trial-money items, opens the picker with nothing
 * chosen, and taps rows to check the chosen count and sum and the result handed back. Amounts in
 * the answer are in hundredths and the sum is shown without decimals.
 */
package com.sytera.app.fragment;

import static com.sytera.app.fragment.LanrenStandIn.open;
import static com.sytera.app.fragment.LanrenStandIn.settle;
import static com.sytera.app.fragment.LanrenStandIn.tap;
import static com.sytera.app.fragment.LanrenStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.model.TiyanjinListData;
import com.sytera.app.ui.SelectTiyanjinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelecTiyanjinFragmentTest {

    private LanrenStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // t1 and t2 have status 0 and can be chosen; t3 has status 1.
        standIn = new LanrenStandIn()
                .put("api/lqjh/tiyanjin/list/valid_for_buy", "{\"code\":1,\"data\":["
                        + "{\"id\":\"t1\",\"status\":0,\"title\":\"体验金A\",\"amount\":10000,\"days\":3,\"valid_etime\":\"2026-12-31\"},"
                        + "{\"id\":\"t2\",\"status\":0,\"title\":\"体验金B\",\"amount\":5000,\"days\":3,\"valid_etime\":\"2026-12-31\"},"
                        + "{\"id\":\"t3\",\"status\":1,\"title\":\"体验金C\",\"amount\":20000,\"days\":3,\"valid_etime\":\"2026-12-31\"}]}");
        standIn.signIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Builds the row fresh from the adapter and clicks it with position and id both set to the row
     * index, then lets the click's work finish.
     */
    private static void tapRow(ListView list, int row) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    @Test
    public void theTrialMoneyChosenIsSummedAndHandedBack() throws Exception {
        // As the Lingqian buy page opens it, nothing chosen yet.
        Activity select = open(new Intent(RuntimeEnvironment.getApplication(), SelectTiyanjinActivity.class)
                .putExtra("com.sytera.app.key.SELECT_TIYANJIN", new SelecTiyanjinFragment.TiyanjinWrapper(null)));
        ListView list = (ListView) select.findViewById(R.id.tiyanjin_select_lv);

        tapRow(list, 0);
        tapRow(list, 1);
        // t3 is not available (status 1): its row is shown disabled and a tap leaves the choice.
        tapRow(list, 2);
        // Two chosen, t1 and t2: 10000 + 5000 = 15000 hundredths, shown as 150.
        assertEquals("2", text(select, R.id.tiyanjin_select_top_count));
        assertEquals("150", text(select, R.id.tiyanjin_select_top_amount));
        // Tapping t1 again unchooses it, leaving t2 alone: one item, 5000, shown as 50.
        tapRow(list, 0);
        assertEquals("1", text(select, R.id.tiyanjin_select_top_count));
        assertEquals("50", text(select, R.id.tiyanjin_select_top_amount));

        tap(select, "确定");
        // Confirming sets RESULT_OK and hands the choice back in a wrapper under
        // SELECT_TIYANJIN_KEY.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        List<TiyanjinListData.Item> chosen = ((SelecTiyanjinFragment.TiyanjinWrapper) shadowOf(select).getResultIntent()
                .getSerializableExtra(SelecTiyanjinFragment.SELECT_TIYANJIN_KEY)).getTiyanjinItems();
        // Only t2 is left in the result.
        assertEquals(1, chosen.size());
        assertEquals("t2", chosen.get(0).getId());
    }
}
