/*
 * Opens EventActivity for a logged-in user with a saved pcode and the share extras of an event
 * post, then shares to each target through the popup panel. Every share attempt writes a line
 * under the UMSocialService log tag, and the test reads only the newest one, so the targets must
 * be checked one at a time, in order. The expected link in every target is the share URL with
 * app=1 and pcode=AB12 added, the pcode being the one saved here.
 */
package com.sytera.app.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.sytera.app.R;
import com.sytera.app.WebStandIn;
import com.sytera.app.fragment.AppUser;
import com.sytera.app.ui.EventActivity;
import com.sytera.app.utils.BitmapUtils;
import com.sytera.app.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing an event page to WeChat, Moments and Weibo through the share stand-in, which logs what
 * it was given and reports that nothing was shared.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    private WebStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new WebStandIn();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void eachTargetGetsThePageShareContent() throws Exception {
        UserTokenInfo u = new UserTokenInfo();
        u.setId("7");
        // The login and the saved pcode must be in place before sharing, since the shared URL
        // carries pcode=AB12.
        UserManager.login(u);
        UserSession.savePcode(RuntimeEnvironment.getApplication(), "AB12");
        // The extras the Lanren home sends for an event post, its shown picture included.
        Intent event = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class);
        event.putExtra("com.sytera.app.key.URL", "https://www.invest-app.example/event/5");
        event.putExtra("com.sytera.app.key.PAGE_TITLE", "公告详情");
        event.putExtra("com.sytera.app.key.SHARE_TITLE", "理财节");
        event.putExtra("com.sytera.app.key.SHARE_CONTENT", "理财节加息");
        event.putExtra("com.sytera.app.key.SHARE_URL", "https://www.invest-app.example/event/5");
        // A 4 by 4 ARGB bitmap passed as bytes; each share's log line must show it as a UMImage
        // holding a Bitmap.
        event.putExtra("com.sytera.app.key.SHARE_IMG", BitmapUtils.bitmapTobytes(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        event.putExtra("action", 4);
        AppUser user = new AppUser();
        user.open(event);

        // The share URL with app=1 and the saved pcode appended, expected in every target's
        // content.
        String url = "https://www.invest-app.example/event/5?app=1&pcode=AB12";
        share(user, "微信");
        // The content is checked through its string form, in the order title, text, URL, image;
        // the toast confirms the failure was reported to the user.
        assertTrue(lastShare(), lastShare().startsWith("not shared to WEIXIN: "));
        assertTrue(lastShare(), lastShare().contains(" WeiXinShareContent{理财节, 理财节加息, " + url + ", UMImage{android.graphics.Bitmap"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Moments shows the title as its text.
        share(user, "朋友圈");
        assertTrue(lastShare(), lastShare().startsWith("not shared to WEIXIN_CIRCLE: "));
        assertTrue(lastShare(), lastShare().contains(" CircleShareContent{理财节, 理财节, " + url + ", UMImage{android.graphics.Bitmap"));
        // Weibo has no link field: the link goes at the end of the text.
        share(user, "微博");
        // The SINA line is matched from its start: the text, the URL joined to it with no
        // separator, then the image.
        assertTrue(lastShare(), lastShare().startsWith("not shared to SINA: 理财节加息" + url + " UMImage{android.graphics.Bitmap"));
    }

    /** Taps share, waits for the panel's items to come in, and taps the target. */
    private static void share(AppUser user, String target) throws Exception {
        // The right header item opens the share popup; its content view is taken before run(500)
        // gives the panel's items time to come in, then the target is found by its label.
        user.tap(R.id.kab_item_right);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WebStandIn.run(500);
        AppUser.tap(panel, target);
        WebStandIn.run(0);
    }

    /**
     * Returns the newest UMSocialService log message; with no line logged, get(-1) throws.
     */
    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMSocialService");
        return logs.get(logs.size() - 1).msg;
    }
}
