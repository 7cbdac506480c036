/*
 * Holds one purchasable Lanren project as mapped by fastjson. Annotated fields take the snake_case
 * keys named in @JSONField, and the rest match by property name. Beyond plain accessors, it
 * derives the amount still open for sale from the total and sold amounts.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class LanrenBuyInfo extends Info {

    /**
     * id, title and days carry no annotation, so they bind to JSON keys of the same names.
     */
    private String id;

    private String title;

    private int    days;

    @JSONField(name = "prj_total_rate")
    private double totalRate;

    @JSONField(name = "available_amount")
    private double availableAmount;

    /**
     * Read from is_auto_bid; the accessors are isAutoBid and setIsAutoBid.
     */
    @JSONField(name = "is_auto_bid")
    private boolean isAutoBid;

    @JSONField(name = "button_name")
    private String buttonName;

    @JSONField(name = "total_amount")
    private double totalAmount;

    @JSONField(name = "sold_amount")
    private double soldAmount;

    public LanrenBuyInfo() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public boolean isAutoBid() {
        return isAutoBid;
    }

    public void setIsAutoBid(boolean isAutoBid) {
        this.isAutoBid = isAutoBid;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getSoldAmount() {
        return soldAmount;
    }

    public void setSoldAmount(double soldAmount) {
        this.soldAmount = soldAmount;
    }

    /**
     * Computes totalAmount minus soldAmount with no clamping. For example, a total of 10000 with
     * 2500 sold gives 7500, and if sold exceeds total the result is negative.
     */
    public double getProjectRemainAmount() {
        return totalAmount - soldAmount;
    }

    @Override
    public String toString() {
        // id is printed without quotes, while title and buttonName are quoted.
        return "LanrenBuyInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", days=" + days +
                ", totalRate=" + totalRate +
                ", availableAmount=" + availableAmount +
                ", isAutoBid=" + isAutoBid +
                ", buttonName='" + buttonName + '\'' +
                ", totalAmount=" + totalAmount +
                ", soldAmount=" + soldAmount +
                '}';
    }

}
