/*
 * Plain Info bean whose underscored field names gift_text and gift_rule match their JSON keys
 * without annotations; InviteInfo maps the same two keys onto camelCase fields.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class InviteData extends Info {

    private String gift_text;

    private String gift_rule;

    public String getGift_text() {
        return gift_text;
    }

    public void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }

    public String getGift_rule() {
        return gift_rule;
    }

    public void setGift_rule(String gift_rule) {
        this.gift_rule = gift_rule;
    }
}
