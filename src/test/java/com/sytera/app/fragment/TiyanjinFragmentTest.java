package com.sytera.app.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.ui.TiyanjinActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in user's trial money, with its status tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TiyanjinFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LingqianStandIn standIn;

    @After
    public void tearDown() {
        UserManager.logout();
        standIn.stop();
    }

    @Test
    public void showsTheTrialMoneyAndSwitchesTabs() throws Exception {
        standIn = new LingqianStandIn(folder.getRoot()).answer("api/lqjh/tiyanjin/list/all", "{\"total\":2,\"items\":["
                + "{\"id\":\"t1\",\"status\":0,\"title\":\"新手体验金\",\"amount\":5000,\"days\":7,\"valid_etime\":\"2026-12-31\"},"
                + "{\"id\":\"t2\",\"status\":2,\"title\":\"注册体验金\",\"amount\":8000,\"days\":3,\"valid_etime\":\"2026-11-30\"}]}");
        UserTokenInfo user = new UserTokenInfo();
        user.setId("7");
        user.setName("lq");
        UserManager.login(user);
        FragmentActivity activity = Robolectric.buildActivity(TiyanjinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TiyanjinActivity.class)).setup().get();
        final ViewPager pager = activity.findViewById(R.id.tiyanjin_pager);
        LingqianStandIn.await(() -> LingqianStandIn.shown(pager).contains("注册体验金"));
        String shown = LingqianStandIn.shown(pager);
        assertTrue(shown, shown.contains("|50.00|新手体验金|7天|有效期至2026-12-31|"));
        assertTrue(shown, shown.contains("|80.00|注册体验金|3天|有效期至2026-11-30|已过期|"));

        RadioGroup tabs = activity.findViewById(R.id.tiyanjin_radio);
        activity.findViewById(R.id.tiyanjin_status_radio_expired).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(R.id.tiyanjin_status_radio_used, tabs.getCheckedRadioButtonId());
    }
}
