/*
 * Holds the limits and texts for a Lingqian redeem screen: the redeemable amount, a per-redeem
 * maximum, today's redeem count, a booking flag and the input hint. Several fields read keys whose
 * names differ from the field names. The @JSONField annotation is therefore the place to check
 * when a key changes.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class LingqianRedeemData extends Info{

    /**
     * id and rate carry no annotation and bind to keys of the same names.
     */
    private String id;

    /**
     * Read from can_redeem_amount, not available_amount.
     */
    @JSONField(name = "can_redeem_amount")
    private double availableAmount;         // 可赎回金额

    /**
     * Read from the plain desc key.
     */
    @JSONField(name = "desc")
    private String feeDesc;   // 赎回说明

    private double rate;           // 赎回年化收益率

    @JSONField(name = "today_counts")
    private int todayCounts;            // 今日已赎回次数

    /**
     * Raw int from can_book. getCanBook returns it as is, while canBook() turns it into a boolean.
     */
    @JSONField(name = "can_book")
    private int canBook;                // 是否可以预约

    @JSONField(name = "per_max_redeem_amount")
    private double maxRedeenAmount;             // 一次性最大赎回金额

    /**
     * Placeholder text for the amount input, from input_text.
     */
    @JSONField(name = "input_text")
    private String inputTextHolder;

    @Override
    public String toString() {
        return "LingqianRedeemData{" +
                "id='" + id + '\'' +
                ", availableAmount=" + availableAmount +
                ", feeDesc='" + feeDesc + '\'' +
                ", rate=" + rate +
                ", todayCounts=" + todayCounts +
                ", canBook=" + canBook +
                ", maxRedeenAmount=" + maxRedeenAmount +
                ", inputTextHolder='" + inputTextHolder + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getTodayCounts() {
        return todayCounts;
    }

    public void setTodayCounts(int todayCounts) {
        this.todayCounts = todayCounts;
    }

    public int getCanBook() {
        return canBook;
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }

    public double getMaxRedeenAmount() {
        return maxRedeenAmount;
    }

    public void setMaxRedeenAmount(double maxRedeenAmount) {
        this.maxRedeenAmount = maxRedeenAmount;
    }

    /**
     * True only when can_book was 1.
     */
    public boolean canBook() {
        return getCanBook() == 1;
    }

    public String getInputTextHolder() {
        return inputTextHolder;
    }

    public void setInputTextHolder(String inputTextHolder) {
        this.inputTextHolder = inputTextHolder;
    }
}
