/*
 * Holds the lingqian home screen data as fastjson fills it: product figures, ready-made text
 * labels, the user's own totals, and two 0/1 flags for buying and login state. The class only
 * stores values, and getters return them unchanged. The exceptions are getIsCanBuy and isLogin,
 * which compare their int flags with 1. Some fields start as empty strings or an empty list, so
 * they stay non-null when their keys are missing, while the rest default to null or zero.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class LingqianHomeInfo extends Info {
    private List<String> banner = new ArrayList<String>();

    @JSONField(name = "start_time")
    private String startTime;

    @JSONField(name = "profit_rate")
    private String profitRate;

    /**
     * Filled from profit_per_10000 as a plain double. A missing key leaves 0.0, which cannot be
     * told apart from a real zero.
     */
    @JSONField(name = "profit_per_10000")
    private double profitPerWan;

    /**
     * This field takes the total_sell_amount value whatever its name says, and totalSellAmount2
     * takes total_sell_amount_2.
     */
    @JSONField(name = "total_sell_amount")
    private double todaySellAmount;

    @JSONField(name = "is_can_buy")
    private int isCanBuy;

    @JSONField(name = "button_name")
    private String buttonName;

    @JSONField(name = "profit_rate_text")
    private String profitRateText;

    @JSONField(name = "profit_per_10000_text")
    private String profitPerWanText;

    @JSONField(name = "total_sell_amount_text")
    private String totalSellAmountText;

    @JSONField(name = "total_sell_amount_2")
    private String totalSellAmount2;

    /**
     * These two are public, so code can read or write them directly as well as through their
     * getters. Both routes reach the same field.
     */
    @JSONField(name = "total_amount")
    public double accountTotalAmount;

    @JSONField(name = "total_profit")
    public double accountTotalProfit;

    /**
     * Filled from profit_rate_new_text, and its getter and setter keep the underscore form of the
     * name.
     */
    @JSONField(name = "profit_rate_new_text")
    private String recent_rate_title;

    @JSONField(name = "pre_day_profit")
    private String predayProfit;

    /**
     * This and the four fields below start as empty strings, so an absent key leaves empty text
     * rather than null, unlike predayProfit above.
     */
    @JSONField(name = "pre_day_profit_text")
    private String predayProfitTitle = "";

    @JSONField(name = "total_profit_text")
    private String totalProfitTitle = "";

    @JSONField(name = "total_amount_text")
    private String totalAmountTitle = "";

    @JSONField(name = "user_total_sell_amount_text")
    private String userTotalSellAmountTitle = "";

    @JSONField(name = "user_total_sell_amount_2")
    private String userTotalSellAmount2 = "";


    @JSONField(name = "is_login")
    private int isLogin;

    public String getPredayProfitTitle() {
        return predayProfitTitle;
    }

    public void setPredayProfitTitle(String predayProfitTitle) {
        this.predayProfitTitle = predayProfitTitle;
    }

    public String getTotalProfitTitle() {
        return totalProfitTitle;
    }

    public void setTotalProfitTitle(String totalProfitTitle) {
        this.totalProfitTitle = totalProfitTitle;
    }

    public String getTotalAmountTitle() {
        return totalAmountTitle;
    }

    public void setTotalAmountTitle(String totalAmountTitle) {
        this.totalAmountTitle = totalAmountTitle;
    }

    public String getUserTotalSellAmountTitle() {
        return userTotalSellAmountTitle;
    }

    public void setUserTotalSellAmountTitle(String userTotalSellAmountTitle) {
        this.userTotalSellAmountTitle = userTotalSellAmountTitle;
    }

    public String getUserTotalSellAmount2() {
        return userTotalSellAmount2;
    }

    public void setUserTotalSellAmount2(String userTotalSellAmount2) {
        this.userTotalSellAmount2 = userTotalSellAmount2;
    }

    public String getPredayProfit() {
        return predayProfit;
    }

    public void setPredayProfit(String predayProfit) {
        this.predayProfit = predayProfit;
    }

    public String getRecent_rate_title() {
        return recent_rate_title;
    }

    public void setRecent_rate_title(String recent_rate_title) {
        this.recent_rate_title = recent_rate_title;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public double getProfitPerWan() {
        return profitPerWan;
    }

    public void setProfitPerWan(double profitPerWan) {
        this.profitPerWan = profitPerWan;
    }

    public double getTodaySellAmount() {
        return todaySellAmount;
    }

    public void setTodaySellAmount(double todaySellAmount) {
        this.todaySellAmount = todaySellAmount;
    }

    /**
     * Returns the raw int flag, while getIsCanBuy returns the boolean comparison with 1. This is
     * the reverse of getIsLogin and isLogin below, where the get-method gives the int.
     */
    public int isCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(int isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getProfitRateText() {
        return profitRateText;
    }

    public void setProfitRateText(String profitRateText) {
        this.profitRateText = profitRateText;
    }

    public String getProfitPerWanText() {
        return profitPerWanText;
    }

    public void setProfitPerWanText(String profitPerWanText) {
        this.profitPerWanText = profitPerWanText;
    }

    public String getTotalSellAmountText() {
        return totalSellAmountText;
    }

    public void setTotalSellAmountText(String totalSellAmountText) {
        this.totalSellAmountText = totalSellAmountText;
    }

    public String getTotalSellAmount2() {
        return totalSellAmount2;
    }

    public void setTotalSellAmount2(String totalSellAmount2) {
        this.totalSellAmount2 = totalSellAmount2;
    }

    public double getAccountTotalAmount() {
        return accountTotalAmount;
    }

    public void setAccountTotalAmount(double accountTotalAmount) {
        this.accountTotalAmount = accountTotalAmount;
    }

    public double getAccountTotalProfit() {
        return accountTotalProfit;
    }

    public void setAccountTotalProfit(double accountTotalProfit) {
        this.accountTotalProfit = accountTotalProfit;
    }

    /**
     * True only when the flag is exactly 1. For example, is_can_buy of 1 gives true, while 0, 2 or
     * an absent key gives false.
     */
    public boolean getIsCanBuy() {
        return isCanBuy == 1;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Follows the same rule as getIsCanBuy, so only an is_login value of 1 makes it true.
     */
    public boolean isLogin() {
        return getIsLogin() == 1;
    }


    /**
     * Prints every field declared here, but nothing from Info, since super.toString() is not
     * called.
     */
    @Override
    public String toString() {
        return "LingqianHomeInfo{" +
                "banner=" + banner +
                ", startTime='" + startTime + '\'' +
                ", profitRate='" + profitRate + '\'' +
                ", profitPerWan=" + profitPerWan +
                ", todaySellAmount=" + todaySellAmount +
                ", isCanBuy=" + isCanBuy +
                ", buttonName='" + buttonName + '\'' +
                ", profitRateText='" + profitRateText + '\'' +
                ", profitPerWanText='" + profitPerWanText + '\'' +
                ", totalSellAmountText='" + totalSellAmountText + '\'' +
                ", totalSellAmount2='" + totalSellAmount2 + '\'' +
                ", accountTotalAmount=" + accountTotalAmount +
                ", accountTotalProfit=" + accountTotalProfit +
                ", recent_rate_title='" + recent_rate_title + '\'' +
                ", predayProfit='" + predayProfit + '\'' +
                ", predayProfitTitle='" + predayProfitTitle + '\'' +
                ", totalProfitTitle='" + totalProfitTitle + '\'' +
                ", totalAmountTitle='" + totalAmountTitle + '\'' +
                ", userTotalSellAmountTitle='" + userTotalSellAmountTitle + '\'' +
                ", userTotalSellAmount2='" + userTotalSellAmount2 + '\'' +
                ", isLogin=" + isLogin +
                '}';
    }
}
