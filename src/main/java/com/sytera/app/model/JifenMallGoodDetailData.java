/*
 * Holds one mall good's display and purchase data: pictures and text, a coloured tag, current and
 * original point prices, stock and time left, a display mode, and the buy button's label and
 * whether buying is allowed.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

/**
 * type picks how the good is exchanged; displayType 3 shows a countdown of leftTime.
 */
public class JifenMallGoodDetailData extends Info {

    private String id;

    private int type;

    private String name;

    private String img;

    private String thumb;

    private String tag;

    /**
     * A colour string read from "tag_color"; its format is not checked here.
     */
    @JSONField(name = "tag_color")
    private String tagColor;

    private double jifen;

    /**
     * Read from "origin_jifen" into jifenOrigin, with the word order reversed; 0.0 when missing.
     */
    @JSONField(name = "origin_jifen")
    private double jifenOrigin;

    /**
     * Read from "left_num"; 0 when absent, which looks the same as none left.
     */
    @JSONField(name = "left_num")
    private int leftNum;

    /**
     * A long read from "left_time" and kept as sent; this class does not set its unit.
     */
    @JSONField(name = "left_time")
    private long leftTime;

    /**
     * Read from "display_type"; 0 when absent, which is not the countdown mode.
     */
    @JSONField(name = "display_type")
    private int displayType;

    private String desc;

    /**
     * Read from "button_name", so the label comes from the server, not from app resources.
     */
    @JSONField(name = "button_name")
    private String buttonName;

    /**
     * fastjson fills this boolean from "can_buy" through isCanBuy and setCanBuy. A missing key
     * leaves it false, so the good reads as not buyable.
     */
    @JSONField(name = "can_buy")
    private boolean canBuy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public double getJifen() {
        return jifen;
    }

    public void setJifen(double jifen) {
        this.jifen = jifen;
    }

    public double getJifenOrigin() {
        return jifenOrigin;
    }

    public void setJifenOrigin(double jifenOrigin) {
        this.jifenOrigin = jifenOrigin;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }
}
