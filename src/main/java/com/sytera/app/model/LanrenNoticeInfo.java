/*
 * Holds a single notice text in content, exposed through a getter and setter; the field itself is
 * package-private.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class LanrenNoticeInfo extends Info {
    String content;

    public LanrenNoticeInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
