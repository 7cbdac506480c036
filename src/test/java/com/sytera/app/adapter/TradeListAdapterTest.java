/*
 * Builds two trades that differ only in amount and renders each row through the adapter with no
 * recycled view. It then checks the sign, the colour, the split time and the grouped balance.
 */
package com.sytera.app.adapter;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.TradeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** A trade's change: zero counts as money in ("+"), money out shows "-" and the formatted size. */
@RunWith(RobolectricTestRunner.class)
public class TradeListAdapterTest {

    /**
     * Amounts are in hundredths: setAmount(-1250) shows "-12.50" and setBalance(123456) shows
     * "1,234.56".
     */
    private static TradeInfo trade(double amount) {
        TradeInfo t = new TradeInfo();
        t.setTime("2016-03-01 09:00:00");
        t.setTypeText("利息");
        t.setAmount(amount);
        t.setBalance(123456);
        return t;
    }

    @Test
    public void signAndColourFollowTheDirection() {
        Application app = RuntimeEnvironment.getApplication();
        TradeListAdapter adapter = new TradeListAdapter(app);
        // Zero goes first so the test can check that it gets the money-in sign and colour rather
        // than the money-out ones.
        adapter.setData(Arrays.asList(trade(0), trade(-1250)));
        TextView in = (TextView) adapter.getView(0, null, null).findViewById(R.id.trade_list_item_change);
        View outRow = adapter.getView(1, null, null);
        TextView out = (TextView) outRow.findViewById(R.id.trade_list_item_change);
        assertEquals("+0.00", in.getText().toString());
        assertEquals(app.getResources().getColor(R.color.text_color_trade_in), in.getCurrentTextColor());
        assertEquals("-12.50", out.getText().toString());
        assertEquals(app.getResources().getColor(R.color.text_color_trade_out), out.getCurrentTextColor());
        // The time's date and clock parts are shown on two lines, split where the space was.
        assertEquals("2016-03-01\n09:00:00", ((TextView) outRow.findViewById(R.id.trade_list_item_time)).getText().toString());
        assertEquals("1,234.56", ((TextView) outRow.findViewById(R.id.trade_list_item_balance)).getText().toString());
    }
}
