/*
 * The real enum lists more platforms; only these three exist here.
 */
package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's list of platforms: WeChat chat, WeChat Moments and Weibo.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA
}
