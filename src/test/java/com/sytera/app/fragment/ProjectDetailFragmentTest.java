/*
 * Opens the home screen with canned project answers, taps the first product panel, and follows the
 * started intents to the detail page, its description tabs and its order records. Amounts in the
 * answers are in hundredths; the rate shown is the annual rate plus the platform rate. The detail
 * activity stays open, so later clicks go to it after other pages were opened.
 */
package com.sytera.app.fragment;

import static com.sytera.app.fragment.LanrenStandIn.click;
import static com.sytera.app.fragment.LanrenStandIn.next;
import static com.sytera.app.fragment.LanrenStandIn.open;
import static com.sytera.app.fragment.LanrenStandIn.settle;
import static com.sytera.app.fragment.LanrenStandIn.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.ui.PrjDetailActivity;
import com.sytera.app.ui.ProjectDetailDescActivity;
import com.sytera.app.ui.ProjectOrderHistoryActivity;
import com.sytera.app.v.KeyValueItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ProjectDetailFragmentTest {

    private LanrenStandIn standIn;

    @Before
    public void setUp() throws Exception {
        // No signIn call: these pages are opened signed out.
        standIn = new LanrenStandIn()
                .put("api/project/detail", "{\"code\":1,\"data\":{\"id\":\"7\",\"title\":\"懒人计划30天\",\"status\":2,\"days\":30,"
                        + "\"anual_rate\":8,\"platform_rate\":1,\"total_amount\":1000000,\"sold_amount\":700000,"
                        + "\"button_name\":\"立即投资\",\"done_order_num\":12,\"prj_repay_text\":\"到期还本付息\"}}")
                .put("api/project/detail/repay_plan", "{\"code\":1,\"data\":[{\"time\":\"2026-01-15 00:00:00\",\"amount\":302219,\"status_text\":\"待还款\"}]}")
                .put("api/project/home", "{\"code\":1,\"data\":{\"bobao\":{\"total_amount\":0,\"total_interest\":0},"
                        + "\"lanren\":[{\"title\":\"懒人计划\",\"prjs\":[{\"id\":\"7\",\"title\":\"懒人计划30天\",\"status\":2,\"days\":30,"
                        + "\"anual_rate\":8,\"platform_rate\":1,\"total_amount\":1000000,\"sold_amount\":700000,\"button_name\":\"立即投资\","
                        + "\"format_days_value\":\"30\",\"format_days_unit\":\"天\",\"format_spent_amount\":\"3,000\",\"format_spent_unit\":\"元\"}]}]}}")
                .put("api/project/detail/record", "{\"code\":1,\"data\":[{\"name\":\"a**y\",\"time\":\"2025-12-01 10:20:30\",\"amount\":100000}]}");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    // Reads one text of the list's first row, built fresh from the adapter.
    private static String row(ListView list, int id) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeListOpensTheDetailWithItsTabs() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home answer arrive before the panel's texts are read.
        settle();
        // The home texts are the format values joined to their units: "30" and "天".
        assertEquals("30天", text(main, R.id.prj_last_time));
        assertEquals("3,000元", text(main, R.id.prj_left_value));
        // The first product panel is found by its tag, panelView0, and clicked.
        main.getWindow().getDecorView().findViewWithTag("panelView0").performClick();
        Intent opened = next();
        assertEquals(PrjDetailActivity.class.getName(), opened.getComponent().getClassName());
        Activity detail = open(opened);

        assertEquals("懒人计划30天", text(detail, R.id.prj_summary_widget_title));
        // anual_rate 8 plus platform_rate 1 is shown as 9.00%.
        assertEquals("9.00%", text(detail, R.id.prj_summary_widget_rate));
        assertEquals("30", ((KeyValueItemView) detail.findViewById(R.id.project_detail_item_days)).getContentView().getText().toString());
        // What is left is total_amount 1000000 minus sold_amount 700000, 300000 hundredths, shown
        // as 3,000.00.
        assertEquals("3,000.00", ((KeyValueItemView) detail.findViewById(R.id.project_detail_item_remains)).getContentView().getText().toString());
        // Earnings on 10,000 at 9% for 30 days: 10000 × 0.09 × 30 / 365 = 73.97.
        assertEquals("73.97", ((KeyValueItemView) detail.findViewById(R.id.project_detail_item_profit_wan)).getContentView().getText().toString());
        assertEquals("目前已有12人加入计划 >>", text(detail, R.id.project_detail_joined_count));

        click(detail, R.id.prj_detail_desc_bt);
        Intent desc = next();
        assertEquals(ProjectDetailDescActivity.class.getName(), desc.getComponent().getClassName());
        Activity tabs = open(desc);
        ((ViewPager) tabs.findViewById(R.id.prj_desc_pager)).setCurrentItem(1);
        // The repay plan is on the second tab; settle lets its answer arrive after the switch.
        settle();
        ListView repays = (ListView) tabs.findViewById(R.id.prj_repay_list);
        assertEquals("2026-01-15", row(repays, R.id.simple_item_tv_0));
        // The plan's amount 302219 is shown as 3,022.19.
        assertEquals("3,022.19", row(repays, R.id.simple_item_tv_1));
        assertEquals("待还款", row(repays, R.id.simple_item_tv_2));

        // Clicked on the detail page, not on the tabs page just opened.
        click(detail, R.id.project_detail_join);
        Intent history = next();
        assertEquals(ProjectOrderHistoryActivity.class.getName(), history.getComponent().getClassName());
        ListView records = (ListView) open(history).findViewById(R.id.prj_record_list);
        // The record's time is split into date and time on two lines.
        assertEquals("2025-12-01\n10:20:30", row(records, R.id.simple_item_tv_0));
        assertEquals("1,000.00", row(records, R.id.simple_item_tv_1));
        assertEquals("a**y", row(records, R.id.simple_item_tv_2));
    }
}
