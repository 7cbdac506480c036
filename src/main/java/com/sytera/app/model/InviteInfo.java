/*
 * Holds invite and sharing data bound by fastjson. giftText, giftRule, inviteUrl and rewardText
 * come from their snake_case keys, pcode binds by its own name, and inviteDesc is filled from the
 * key content.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class InviteInfo extends Info {

    /**
     * 礼品栏的文字
     */
    @JSONField(name = "gift_text")
    private String giftText;

    /**
     * 送积分规则
     */
    @JSONField(name = "gift_rule")
    private String giftRule;

    /**
     * 当前用户邀请码
     */
    private String pcode;

    /**
     * 邀请链接
     */
    @JSONField(name = "invite_url")
    private String inviteUrl;

    /**
     * 邀请语,分享QQ,微信时的文本
     */
    @JSONField(name = "content")
    private String inviteDesc;

    /**
     * 活动奖励文本框
     */
    @JSONField(name = "reward_text")
    private String rewardText;



    public String getGiftText() {
        return giftText;
    }

    public void setGiftText(String giftText) {
        this.giftText = giftText;
    }

    public String getGiftRule() {
        return giftRule;
    }

    public void setGiftRule(String giftRule) {
        this.giftRule = giftRule;
    }

    /**
     * Read from the key pcode as is, since the field carries no annotation.
     */
    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    /**
     * Backed by the content key, so the name inviteDesc never appears in the JSON.
     */
    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public String getRewardText() {
        return rewardText;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }
}
