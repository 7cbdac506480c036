/*
 * Holds one feedback entry with its reply and time. Its identity rests on content and time only.
 */
package com.sytera.app.model;

import android.text.TextUtils;

import com.sytera.app.m.Info;

public class FeedbackInfo extends Info {

    private String content;

    private String reply;

    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The same entry when content and time match, so pages fetched again are not shown twice.
     */
    @Override
    public boolean equals(Object o) {
        // reply is left out of the check, so an entry that has since gained a reply equals its
        // earlier copy. Two entries with null content and null time are also equal.
        return o instanceof FeedbackInfo && TextUtils.equals(content, ((FeedbackInfo) o).content)
                && TextUtils.equals(time, ((FeedbackInfo) o).time);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, each null counting as 0; both null gives 0.
        return (content == null ? 0 : content.hashCode()) * 31 + (time == null ? 0 : time.hashCode());
    }
}
