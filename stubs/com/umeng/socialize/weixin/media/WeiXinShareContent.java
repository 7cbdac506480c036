package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the share SDK's content of a WeChat chat share.
 */
public class WeiXinShareContent {

    /**
     * These fields are kept only for the log text; nothing is sent to WeChat.
     */
    private String title;
    private String content;
    private String targetUrl;
    private UMImage image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + title + ", " + content + ", " + targetUrl + ", " + image + '}';
    }
}
