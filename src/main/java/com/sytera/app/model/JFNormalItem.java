/*
 * Describes one goods entry as a fastjson bean that does not extend Info. type, tag, thumb and
 * jifen bind by their own names, and the other fields bind through JSONField to snake_case keys.
 * It keeps two jifen amounts, jifen and originJifen, along with a stock count, a left-time long
 * and a jump link.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class JFNormalItem {

    /**
     * type and goodsType are separate ints, read from type and goods_type respectively.
     */
    private int type;
    private String tag;
    private String thumb;
    @JSONField(name = "goods_id")
    private String goodsId;
    @JSONField(name = "goods_type")
    private int goodsType;
    @JSONField(name = "goods_name")
    private String goodsName;
    /**
     * Kept next to jifen as a second amount; nothing in this class compares the two or derives one
     * from the other.
     */
    @JSONField(name = "origin_jifen")
    private double originJifen;
    /**
     * Kept as the raw String from tag_color; it is not parsed or checked here.
     */
    @JSONField(name = "tag_color")
    private String tagColor;
    /**
     * Stored as a long exactly as left_time gives it; no unit conversion or countdown happens in
     * this class.
     */
    @JSONField(name = "left_time")
    private long leftTime;
    /**
     * 兑换一个商品所需要的积分
     */
    private double jifen;
    /**
     * 剩余库存
     */
    @JSONField(name = "left_num")
    private int leftNum;
    /**
     * 跳转的链接
     */
    @JSONField(name = "jump_url")
    private String jumpUrl;

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public double getOriginJifen() {
        return originJifen;
    }

    public void setOriginJifen(double originJifen) {
        this.originJifen = originJifen;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public double getJifen() {
        return jifen;
    }

    public void setJifen(double jifen) {
        this.jifen = jifen;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
