package com.umeng.socialize.weixin.media;

/**
 * Stand-in for the share SDK's content of a WeChat Moments share; same fields as a chat share.
 */
public class CircleShareContent extends WeiXinShareContent {
}
