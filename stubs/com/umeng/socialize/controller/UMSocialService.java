package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.a.d;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the share SDK's service. It shares nothing anywhere: each share is written to the
 * log (tag "UMSocialService") and reported to its listener as started and then failed (code
 * NOT_SHARED), the outcome the app handles when a post doesn't go out.
 */
public class UMSocialService {

    public static final int NOT_SHARED = -1;

    private final Config config = new Config();
    private final SocializeEntity entity = new SocializeEntity();
    private String shareContent;
    private Object shareMedia;

    UMSocialService() {
    }

    public Config getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    /** An image or a WeChat share content. */
    public void setShareMedia(Object media) {
        shareMedia = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    /**
     * Both listener calls run synchronously on the caller's thread, before postShare or
     * directShare returns, whereas the real SDK reports only after the platform answers.
     */
    private void share(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        Log.i("UMSocialService", "not shared to " + platform + ": " + shareContent + " " + shareMedia);
        listener.onComplete(platform, NOT_SHARED, entity);
    }

    public static class Config {

        /** The service's own toasts are off; this stand-in shows none anyway. */
        public void closeToast() {
        }

        /** No sign-on screen is started here, so no request code is one of the service's. */
        public d getSsoHandler(int requestCode) {
            return null;
        }
    }
}
