/*
 * Holds one content string from a web-content reply, read from the content key.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class WebContentInfo extends Info {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
