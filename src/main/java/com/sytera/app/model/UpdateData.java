/*
 * Describes an available app update: a version string, a content text, a download url, the channel
 * code and name, and whether the update is forced. The snake_case keys channel_code, channel_name
 * and force_update are mapped onto camel-case fields by @JSONField.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class UpdateData extends Info {

    /**
     * Kept as a string, so comparing two versions needs parsing rather than string order.
     */
    private String version;

    private String content;

    private String url;

    @JSONField(name = "channel_code")
    private String channelCode;

    @JSONField(name = "channel_name")
    private String channelName;

    /**
     * Key force_update; when the key is missing the field keeps the primitive default false.
     */
    @JSONField(name = "force_update")
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
