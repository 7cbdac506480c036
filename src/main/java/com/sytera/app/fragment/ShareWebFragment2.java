/*
 * A web page fragment that can share the page it shows. Share title, content, image and URL arrive
 * as arguments. If any of title, content or URL is missing after parsing, a share-info request is
 * sent for the page URL. The share button appears in the action bar only when all three are
 * present. Tapping it opens a SharePanel backed by ShareContentProvider and records a share event.
 */
package com.sytera.app.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sytera.app.R;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.share.SharePanel;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

import java.util.HashSet;

public class ShareWebFragment2 extends WebGatewayFragment {

    /**
     * Share fields are package-private so that ShareInfoCallback and ShareContentProvider can read
     * or fill them.
     */
    String shareContent;
    String shareTitle;
    Bitmap shareBitmap;
    String shareImgUrl;
    String shareUrl;

    /**
     * These keys are public so other code can use the same keys.
     */
    public static final String SHARE_TITLE_KEY = "com.sytera.app.key.SHARE_TITLE";
    public static final String SHARE_CONTENT_KEY = "com.sytera.app.key.SHARE_CONTENT";
    public static final String SHARE_IMG_KEY = "com.sytera.app.key.SHARE_IMG";
    public static final String SHARE_IMG_URL_KEY = "com.sytera.app.key.SHARE_IMG_URL";
    public static final String SHARE_URL_KEY = "com.sytera.app.key.SHARE_URL";

    /**
     * Packs page and share data into the argument Bundle; parseArguments reads it back.
     */
    public static ShareWebFragment2 newInstance(int method, String url, HashSet<GatewayParam> params,
                                               String pageTitle, String shareTitle, String shareContent,
                                               String shareImgUrl, String shareUrl, byte[] shareImg) {
        ShareWebFragment2 fragment = new ShareWebFragment2();
        Bundle args = new Bundle();
        args.putInt("com.sytera.app.key.METHOD", method);
        args.putString("com.sytera.app.key.URL", url);
        args.putSerializable("com.sytera.app.key.PARAMS", params);
        args.putString("com.sytera.app.key.PAGE_TITLE", pageTitle);
        args.putString(SHARE_TITLE_KEY, shareTitle);
        args.putString(SHARE_CONTENT_KEY, shareContent);
        args.putString(SHARE_IMG_URL_KEY, shareImgUrl);
        args.putString(SHARE_URL_KEY, shareUrl);
        // The share image travels as encoded bytes in the Bundle and is decoded into a Bitmap in
        // parseArguments.
        args.putByteArray(SHARE_IMG_KEY, shareImg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LogUtils.d(this, "check share");
        // Share info is fetched only when one of the three required fields is missing. If all
        // arrived as arguments, no request is made.
        if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareUrl)) {
            addRequest(RequestFactory.createShareInfoRequest(this.url, new ShareInfoCallback(this, null)));
        }
    }

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        super.parseArguments(arguments);
        // Any key that was never put into the Bundle gives null here, which the later empty checks
        // treat as missing.
        shareTitle = arguments.getString(SHARE_TITLE_KEY);
        shareContent = arguments.getString(SHARE_CONTENT_KEY);
        shareImgUrl = arguments.getString(SHARE_IMG_URL_KEY);
        shareUrl = arguments.getString(SHARE_URL_KEY);
        byte[] byteArray = arguments.getByteArray(SHARE_IMG_KEY);
        // Without image bytes, shareBitmap stays null.
        if (byteArray != null) {
            try {
                // decodeByteArray returns null for bytes it cannot decode. Any exception is
                // swallowed, which also leaves shareBitmap null.
                shareBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    protected int getHomeTarget() {
        // The home target is the lanren tab of MainActivity.
        return MainActivity.TAB_LANREN;
    }

    @Override
    protected void onWebViewReady(WebView webView) {
        super.onWebViewReady(webView);
        WebSettings settings = webView.getSettings();
        // Turns on pinch zoom but hides the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    @Override
    protected boolean showCloseButton() {
        return true;
    }

    @Override
    public boolean onRightItemSelected(View v) {
        // The panel reads the share data from this fragment through ShareContentProvider.
        SharePanel panel = new SharePanel(activity, new ShareContentProvider(this));
        panel.show();
        // The tracked event carries the share URL, which may be null if share info was never
        // received.
        EventTracker.onHuoDongShare(activity, shareUrl);
        return true;
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        // This is the same check as in onViewCreated, inverted: the button is added only when
        // title, content and URL are all non-empty.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareUrl)  ) {
            ActionBarItem item = new ActionBarItem("share",
                    getResources().getDrawable(R.drawable.ic_share));
            actionBar.setRightItem(item);
        }
    }
}
