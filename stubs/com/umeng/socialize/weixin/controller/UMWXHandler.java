package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for the share SDK's WeChat platform, for chats or (setToCircle) Moments. It only holds
 * its settings; the service shares nothing anywhere.
 */
public class UMWXHandler {

    private final String appId;
    private boolean toCircle;
    private boolean compressToast = true;
    private boolean added;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void showCompressToast(boolean show) {
        compressToast = show;
    }

    public void addToSocialSDK() {
        added = true;
    }
}
