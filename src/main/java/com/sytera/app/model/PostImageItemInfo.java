/*
 * Holds one image post for the home screen as bound from JSON: the picture, a type, a time, a link
 * target and the texts used when the post is shared. Every snake_case key is mapped onto its
 * camel-case field through @JSONField.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A home post image. The post id is BaseInfo's id; type 1 opens jumpUrl as an event page.
 */
public class PostImageItemInfo extends BaseInfo {

    private int type;

    private String time;

    /**
     * Key img_url, the picture shown for the post.
     */
    @JSONField(name = "img_url")
    private String imgUrl;

    /**
     * Key jump_url, kept as the server sends it.
     */
    @JSONField(name = "jump_url")
    private String jumpUrl;

    /**
     * share_title, share_content and share_url together make up the share texts; each stays null
     * when the server leaves its key out.
     */
    @JSONField(name = "share_title")
    private String shareTitle;

    @JSONField(name = "share_content")
    private String shareContent;

    @JSONField(name = "share_url")
    private String shareUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
