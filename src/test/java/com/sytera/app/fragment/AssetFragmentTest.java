package com.sytera.app.fragment;

import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.ui.AssetActivity;
import com.sytera.app.ui.AvaiableMoneyActivity;
import com.sytera.app.v.AssetView;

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
public class AssetFragmentTest {

    @BeforeClass
    public static void standIn() throws Exception {
        AppUser.startStandIn();
    }

    @AfterClass
    public static void stop() {
        AppUser.stopStandIn();
    }

    /** The account tab's total opens the assets: chart, then one formatted row per part; a row opens its screen. */
    @Test
    public void assetsShowThePartsAndOpenTheBalance() throws Exception {
        AppUser user = AppUser.loggedIn();
        user.tap(R.id.tv_total_amount);
        assertEquals(AssetActivity.class, user.current.getClass());
        ListView list = ((com.sytera.app.v.pullrefresh.PullToRefreshListView)
                user.current.findViewById(R.id.asset_pulltorefresh)).getRefreshableView();
        assertTrue(list.getChildAt(0) instanceof AssetView);
        String texts = user.texts();
        assertTrue(texts, texts.contains("账户余额\n5,200.00\n"));
        assertTrue(texts, texts.contains("零钱计划\n3,800.00\n"));
        list.performItemClick(list.getChildAt(2), 2, 2);
        user.settle();
        assertEquals(AvaiableMoneyActivity.class, user.current.getClass());
    }
}
