/*
 * Holds everything the points mall home needs from one response: a login flag, the points balance,
 * an event link, banners and four goods sections.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

/**
 * The mall home: the user's points and the five rows of MallAdapter. The goods rows are
 * JFNormalItem tiles.
 */
public class JiFenMainData extends Info {

    /**
     * fastjson reads "is_login" into this boolean through isLogin and setLogin. A missing key
     * leaves it false, which looks the same as a logged-out user.
     */
    @JSONField(name = "is_login")
    private boolean login;

    /**
     * The balance arrives under "available_amount", the same key JifenAccountInfo reads, and is
     * 0.0 when absent.
     */
    @JSONField(name = "available_amount")
    private double availableJifen;

    @JSONField(name = "event_url")
    private String eventUrl;

    /**
     * Has no JSONField, so it maps to a "banner" key; null when missing.
     */
    private List<Banner> banner;

    /**
     * A single object, not a list, unlike the three sections that follow it.
     */
    @JSONField(name = "limited_goods")
    private LimitedGoods limitedGoods;

    @JSONField(name = "picked_goods")
    private List<PickedGoods> pickedGoods;

    /**
     * Read from "around_xiaolan"; like the other sections it is null when the key is absent.
     */
    @JSONField(name = "around_xiaolan")
    private List<AroundXiaoLanItem> aroundXiaoLans;

    private List<Coupons> coupons;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public double getAvailableJifen() {
        return availableJifen;
    }

    public void setAvailableJifen(double availableJifen) {
        this.availableJifen = availableJifen;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public LimitedGoods getLimitedGoods() {
        return limitedGoods;
    }

    public void setLimitedGoods(LimitedGoods limitedGoods) {
        this.limitedGoods = limitedGoods;
    }

    public List<PickedGoods> getPickedGoods() {
        return pickedGoods;
    }

    public void setPickedGoods(List<PickedGoods> pickedGoods) {
        this.pickedGoods = pickedGoods;
    }

    public List<AroundXiaoLanItem> getAroundXiaoLans() {
        return aroundXiaoLans;
    }

    public void setAroundXiaoLans(List<AroundXiaoLanItem> aroundXiaoLans) {
        this.aroundXiaoLans = aroundXiaoLans;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupons> coupons) {
        this.coupons = coupons;
    }

    public static class Banner {

        /**
         * Read from "goods_id"; null when missing.
         */
        @JSONField(name = "goods_id")
        private String goodsId;

        private String img;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * These four classes add nothing to JFNormalItem and differ from it and from each other only
     * in type.
     */
    public static class LimitedGoods extends JFNormalItem {
    }

    public static class PickedGoods extends JFNormalItem {
    }

    public static class AroundXiaoLanItem extends JFNormalItem {
    }

    public static class Coupons extends JFNormalItem {
    }
}
