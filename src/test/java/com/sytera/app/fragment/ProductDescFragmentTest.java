/*
 * Builds the plan's description page directly and checks its tab strip, the url each of its two
 * web pages loads, and that a tap on the second tab moves the pager. The pages load
 * asynchronously, so the test waits with LingqianStandIn.await until both exist and the second has
 * loaded before reading their urls.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sytera.app.R;
import com.sytera.app.ui.LingqianDescActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan's description as the home's banner opens it: the product page and the portfolio page
 * under two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDescFragmentTest {

    @Test
    public void tabsShowTheProductAndPortfolioPages() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(LingqianDescActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LingqianDescActivity.class)).setup().get();
        ViewGroup strip = activity.findViewById(R.id.lingqian_desc_strip);
        // The strip's two tab labels, joined by "|" by shown.
        assertEquals("产品详情|组合策略", LingqianStandIn.shown(strip));

        Fragment desc = activity.getSupportFragmentManager().findFragmentById(R.id.single_fragment_container);
        final List<Fragment> pages = desc.getChildFragmentManager().getFragments();
        // Waits for two child pages and a loaded url on the second; loaded returns null until the
        // page's web view was given a url.
        LingqianStandIn.await(() -> pages.size() == 2 && loaded(pages.get(1)) != null);
        List<String> urls = new ArrayList<String>();
        for (Fragment page : pages) {
            urls.add(loaded(page));
        }
        assertEquals("[https://invest-app.example/lingqianjihua/lqjh_desc?app=1, "
                + "https://invest-app.example/lingqianjihua/portfolio?app=1]", urls.toString());

        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        // The click went to the strip's second tab, child 1 of the strip's first child, so the
        // pager must now be on item 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.lingqian_desc_pager)).getCurrentItem());
    }

    private static String loaded(Fragment page) {
        WebView web = (WebView) page.getView().findViewById(R.id.gateway_wv);
        // The last url passed to this web view's loadUrl, or null while none was.
        return shadowOf(web).getLastLoadedUrl();
    }
}
