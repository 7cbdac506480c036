/*
 * Holds a user's Lingqian summary: total assets and total profit as doubles, yesterday's profit as
 * a preformatted string, three chart series, a description, button labels and a purchase flag.
 * fastjson fills it from snake_case keys. isCanBuy is the only accessor that interprets a value.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

public class LingqianUserData extends Info {

    @JSONField(name = "total_amount")
    private double totalAmount;   // 总资产金额

    @JSONField(name = "total_profit")
    private double totalProfit;  //   累积收益

    /**
     * Kept as a String, unlike the two totals, so it is shown as received.
     */
    @JSONField(name = "pre_day_profit")
    private String preDayProfit;  // 昨日收益

    /**
     * dateArray, rateArray and profitArray are separate lists with no default, so each is null
     * when its key is absent. Nothing here checks that their lengths match.
     */
    @JSONField(name = "arr_date")
    private List<String> dateArray; // 统计日期数组

    @JSONField(name = "arr_profit_rate")
    private List<Double> rateArray; // 收益率数组

    /**
     * Read from arr_profit_10000.
     */
    @JSONField(name = "arr_profit_10000")
    private List<Double> profitArray; // 万份收益数组

    /**
     * No annotation, so it binds to the desc key.
     */
    private String desc;   // 描述

    /**
     * Labels for the buy and redeem buttons, from buy_button_name and redeem_button_name.
     */
    @JSONField(name = "buy_button_name")
    private String buyButtonName;

    @JSONField(name = "redeem_button_name")
    private String redeemButtonName;

    /**
     * Raw int; isCanBuy returns true only for 1.
     */
    @JSONField(name = "is_can_buy")
    private int canBuy;

    @Override
    public String toString() {
        return "LingqianUserData{" +
                "totalAmount=" + totalAmount +
                ", totalProfit=" + totalProfit +
                ", preDayProfit='" + preDayProfit + '\'' +
                ", dateArray=" + dateArray +
                ", rateArray=" + rateArray +
                ", profitArray=" + profitArray +
                ", desc='" + desc + '\'' +
                ", buyButtonName='" + buyButtonName + '\'' +
                ", redeemButtonName='" + redeemButtonName + '\'' +
                ", canBuy=" + canBuy +
                '}';
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getPreDayProfit() {
        return preDayProfit;
    }

    public void setPreDayProfit(String preDayProfit) {
        this.preDayProfit = preDayProfit;
    }

    public List<String> getDateArray() {
        return dateArray;
    }

    public void setDateArray(List<String> dateArray) {
        this.dateArray = dateArray;
    }

    public List<Double> getRateArray() {
        return rateArray;
    }

    public void setRateArray(List<Double> rateArray) {
        this.rateArray = rateArray;
    }

    public List<Double> getProfitArray() {
        return profitArray;
    }

    public void setProfitArray(List<Double> profitArray) {
        this.profitArray = profitArray;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBuyButtonName() {
        return buyButtonName;
    }

    public void setBuyButtonName(String buyButtonName) {
        this.buyButtonName = buyButtonName;
    }

    public String getRedeemButtonName() {
        return redeemButtonName;
    }

    public void setRedeemButtonName(String redeemButtonName) {
        this.redeemButtonName = redeemButtonName;
    }

    public boolean isCanBuy() {
        return canBuy == 1;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }
}
