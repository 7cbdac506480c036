/*
 * Holds the text, picture and link strings of a share, each null when the response leaves it out.
 * No field has a JSONField name, so the JSON keys are the field names themselves.
 */
package com.sytera.app.m;

public class ShareInfo extends Info {

    private String title;

    private String content;

    private String image;

    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
