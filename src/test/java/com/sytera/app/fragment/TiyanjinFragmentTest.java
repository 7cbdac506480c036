package com.sytera.app.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.TiyanjinActivity;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's trial money, opened from a trial-money coupon of the account's coupons,
 * with its status tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class TiyanjinFragmentTest {

    @Before
    public void start() throws Exception {
        AppUser.startStandIn();
    }

    @After
    public void stop() {
        AppUser.stopStandIn();
    }

    @Test
    public void aTrialMoneyCouponOpensTheTrialMoneyWithItsStatusTabs() throws Exception {
        AppUser user = AppUser.loggedIn();
        user.tap("优惠券");
        user.tap(R.id.coupon_type_radio_tiyanjin);
        Fragment tabs = ((FragmentActivity) user.current).getSupportFragmentManager().getFragments().get(0);
        Fragment page = tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.coupon_pager + ":2");
        ListView coupons = ((PullToRefreshListView) page.getView().findViewById(R.id.coupon_list_ptrf)).getRefreshableView();
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        user.settle();

        assertEquals(TiyanjinActivity.class, user.current.getClass());
        final ViewPager pager = user.current.findViewById(R.id.tiyanjin_pager);
        LingqianStandIn.await(() -> LingqianStandIn.shown(pager).contains("注册体验金"));
        String shown = LingqianStandIn.shown(pager);
        assertTrue(shown, shown.contains("|50.00|新手体验金|7天|有效期至2026-12-31|"));
        assertTrue(shown, shown.contains("|88.00|注册体验金|3天|有效期至2026-10-31|已使用|"));

        RadioGroup tabsOfStatus = user.current.findViewById(R.id.tiyanjin_radio);
        user.current.findViewById(R.id.tiyanjin_status_radio_expired).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.tiyanjin_status_radio_used, tabsOfStatus.getCheckedRadioButtonId());
    }
}
