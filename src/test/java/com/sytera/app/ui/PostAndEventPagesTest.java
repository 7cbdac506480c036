/*
 * Puts two posts behind api/post/image, a type 0 notice with an empty share_url and a type 1 event
 * with jump_url and share fields, plus an answer for api/post/shareinfo, then opens both from the
 * post pager that the header's right item shows after tapping 懒人计划. The notice opens
 * PostDetailActivity, which must ask for its share info before offering share; the event opens
 * EventActivity on its jump URL with app=1 and must ask for none. A final WEIXIN share checks that
 * the event's share fields and picture reach the share log.
 */
package com.sytera.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.sytera.app.R;
import com.sytera.app.RealTabHost;
import com.sytera.app.WebStandIn;
import com.sytera.app.fragment.AppUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The posts of the Lanren home open as web pages with share: a notice as the post page, an event
 * post as the event page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PostAndEventPagesTest {

    private WebStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn();
        // The empty share_url of the first item is what makes the notice page call shareinfo; the
        // second item carries everything the event page needs.
        standIn.put("api/post/image", "{\"code\":1,\"message\":\"\",\"data\":["
                + "{\"id\":11,\"type\":0,\"time\":\"2026-12-01 10:00:00\",\"img_url\":\"\",\"share_title\":\"平台公告\",\"share_content\":\"平台公告\",\"share_url\":\"\"},"
                + "{\"id\":12,\"type\":1,\"time\":\"2026-11-01 10:00:00\",\"img_url\":\"\",\"jump_url\":\"https://www.invest-app.example/event/5\","
                + "\"share_title\":\"理财节\",\"share_content\":\"理财节加息\",\"share_url\":\"https://www.invest-app.example/event/5\"}]}");
        // Only the request for this answer is asserted, not what the page takes from it.
        standIn.put("api/post/shareinfo", "{\"code\":1,\"message\":\"\",\"data\":{\"title\":\"公告\",\"content\":\"新公告\",\"image\":\"\",\"url\":\"https://www.invest-app.example/post/11\"}}");
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void noticeAndEventPostsOpenTheirPagesWithShare() throws Exception {
        AppUser user = AppUser.loggedIn();
        user.tap("懒人计划");
        // Kept so the second post can be opened from the same home screen once the first page is
        // open.
        MainActivity main = (MainActivity) user.current;
        user.tap(R.id.kab_item_right);
        PopupWindow posts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first pager item is the notice; settle lets the started screen become user.current.
        posts.getContentView().findViewById(R.id.post_pager_item_img).performClick();
        user.settle();
        assertEquals(PostDetailActivity.class, user.current.getClass());
        WebView wv = WebStandIn.webView(user.current);
        assertEquals("https://android.p2p-app.example/api/post/view?id=11&app=1", shadowOf(wv).getLastLoadedUrl());
        // Without a share URL the page asks for its share info, then offers sharing.
        assertTrue(standIn.requests("/api/post/shareinfo").contains("jump_url=https://android.p2p-app.example/api/post/view"));
        assertEquals(View.VISIBLE, user.current.findViewById(R.id.kab_item_right).getVisibility());

        // The home screen is made current again by hand, so its right item opens the pager a
        // second time.
        user.current = main;
        user.tap(R.id.kab_item_right);
        View event = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.view.ViewGroup) event.findViewById(R.id.post_pager)).getChildAt(1).findViewById(R.id.post_pager_item_img).performClick();
        user.settle();
        assertEquals(EventActivity.class, user.current.getClass());
        wv = WebStandIn.webView(user.current);
        assertEquals("https://www.invest-app.example/event/5?app=1", shadowOf(wv).getLastLoadedUrl());
        // The page's own title heads it.
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "理财节活动页");
        assertTrue(user.texts().contains("理财节活动页"));
        // Still one shareinfo line, the notice's: the event page has a share URL and asks for
        // nothing.
        assertEquals(1, standIn.requests("/api/post/shareinfo").split("\n").length);
        // The post's shown picture goes with the share.
        user.tap(R.id.kab_item_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_item_wechat).performClick();
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("UMSocialService");
        // The share must carry the event's title and text, the page URL with app=1 and any further
        // parameters, and the picture as a UMImage.
        assertTrue(shares.get(shares.size() - 1).msg.matches(".*\\{理财节, 理财节加息, https://www.invest-app.example/event/5\\?app=1.*, UMImage\\{android.graphics.Bitmap.*"));
    }
}
