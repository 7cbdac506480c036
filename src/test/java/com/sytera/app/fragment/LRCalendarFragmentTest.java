package com.sytera.app.fragment;

import static com.sytera.app.fragment.LanrenStandIn.next;
import static com.sytera.app.fragment.LanrenStandIn.open;
import static com.sytera.app.fragment.LanrenStandIn.settle;
import static com.sytera.app.fragment.LanrenStandIn.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.ui.OrderDetailActivity;
import com.sytera.app.ui.RepayPlanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LRCalendarFragmentTest {

    private LanrenStandIn standIn;
    /**
     * This is built once per test instance, so the date in the answers and the month in the label
     * come from the same instant.
     */
    private final Calendar today = Calendar.getInstance(Locale.CHINA);

    @Before
    public void setUp() throws Exception {
        // Today is the summary's only item and also both of its bounds, so the calendar has a
        // single month to show and opens on it.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
        standIn = new LanrenStandIn()
                .put("api/user/calendar/summary", "{\"code\":1,\"data\":{\"maxDate\":\"" + date + "\",\"minDate\":\"" + date
                        + "\",\"items\":[{\"date\":\"" + date + "\",\"is_invest\":1,\"is_repay\":0}]}}")
                .put("api/user/calendar/day", "{\"code\":1,\"data\":{\"invest_amount\":100000,\"items\":[{\"id\":\"o9\","
                        + "\"prj_title\":\"懒人计划30天\",\"rate\":9,\"invest_amount\":100000,\"is_invest\":1,\"prj_status_text\":\"投资中\"}]}}");
        standIn.signIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void theCalendarShowsTodaysInvestmentAndItsOrder() throws Exception {
        // As the account page opens it.
        Activity plan = open(new Intent(RuntimeEnvironment.getApplication(), RepayPlanActivity.class));

        // Calendar.MONTH counts from 0, so the +1 is needed for January to read 1月 rather than 0月.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(plan, R.id.repay_plan_calendar_label_current));
        // The day answer's invest_amount of 100000 is expected to show as 1,000.00, a factor of
        // 100 between the answer's amounts and the displayed yuan.
        assertEquals("新增投资（元）：1,000.00", text(plan, R.id.calendar_day_view_new_invest_tv));
        ListView orders = (ListView) plan.findViewById(R.id.calendar_day_view_order_lv);
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("懒人计划30天", ((TextView) row.findViewById(R.id.calendar_order_item_name)).getText().toString());
        assertEquals("1,000.00", ((TextView) row.findViewById(R.id.calendar_order_item_amount)).getText().toString());

        // settle lets the item listener run before next() takes the intent it started; the id o9
        // comes from the day answer's item.
        orders.performItemClick(row, 0, 0);
        settle();
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("o9", detail.getStringExtra("com.sytera.app.key.ID"));
    }
}
