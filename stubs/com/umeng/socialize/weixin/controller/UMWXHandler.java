package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for the share SDK's WeChat platform, for chats or (setToCircle) Moments. There is no
 * WeChat to reach here, so its settings change nothing: the service shares nothing anywhere.
 */
public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void showCompressToast(boolean show) {
    }

    /**
     * Registers nothing, unlike the real handler, so later shares still go only to the log.
     */
    public void addToSocialSDK() {
    }
}
