package com.sytera.app.fragment;

import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.AvaiableMoneyActivity;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class AvaiableMoneyFragmentTest {

    @BeforeClass
    public static void standIn() throws Exception {
        AppUser.startStandIn();
    }

    @AfterClass
    public static void stop() {
        AppUser.stopStandIn();
    }

    /** The balance shows its totals and trades; scrolling to the end loads the second page. */
    @Test
    public void balanceShowsTotalsAndPagesTheTrades() throws Exception {
        AppUser user = AppUser.loggedIn();
        user.tap(R.id.tv_available_amount);
        assertEquals(AvaiableMoneyActivity.class, user.current.getClass());
        String texts = user.texts();
        assertTrue(texts, texts.contains("5,200.00\n冻结金额(元)：40.00\n累计充值(元) \n23,456.78\n累计提现(元) \n10,000.50\n"));
        assertTrue(texts, texts.contains("2016-03-28 10:00:00\n充值\n+1,000.00\n5,200.00\n"));
        assertTrue(texts, texts.contains("2016-03-27 10:01:00\n提现\n-1,012.34\n5,190.00\n"));
        ListView list = ((PullToRefreshListView) user.current.findViewById(R.id.trade_list_ptrf)).getRefreshableView();
        assertEquals(20, list.getAdapter().getCount() - 1);
        user.scrollToEnd(list);
        assertEquals(25, list.getAdapter().getCount() - 1);
        assertTrue(AppUser.server.requests.toString(), AppUser.server.requests.contains("GET /api/user/trade {size=20, page=2}"));
    }
}
