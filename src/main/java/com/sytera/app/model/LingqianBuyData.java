/*
 * Carries the data for a Lingqian purchase screen: balances and limits as doubles, payment-channel
 * settings as ints, and display strings read from the format_* keys. Callers read the numbers for
 * checks and the preformatted strings for display. isLlpayAvailable is the one accessor that
 * interprets a value instead of returning it.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class LingqianBuyData extends Info{

    /**
     * Balance available to the user, from available_amount.
     */
    @JSONField(name = "available_amount")
    private double availableAmount;

    /**
     * From can_buy_amount; a separate value from both the balance and maxBuyAmount.
     */
    @JSONField(name = "can_buy_amount")
    private double canBuyAmount;

    @JSONField(name = "already_buy_amount")
    private double alreadyBuyAmount;  // 已使用的投资金额

    /**
     * Text read from format_already_buy_remark, shown alongside the already-bought amount.
     */
    @JSONField(name = "format_already_buy_remark")
    private String alreadyBuyAmountRemark;

    @JSONField(name = "max_buy_amount")
    private double maxBuyAmount;  // 最大投资金额

    /**
     * Minimum recharge through llpay, from llpay_min_amount.
     */
    @JSONField(name = "llpay_min_amount")
    private double llpayMinAmount;  // 连连最小充值额

    /**
     * Kept as the raw int. Only isLlpayAvailable reads it, and the setter also takes an int.
     */
    @JSONField(name = "llpay_status")
    private int llpayAvailable;  // 是否可以连连充值 1 可以，其他不可以

    /**
     * Returned unchanged; this class gives no meaning to its values.
     */
    @JSONField(name = "latest_recharge_type")
    private int latestRechargeType;

    /**
     * The formatted total sold amount from format_total_sell_amount; openAmountTitle holds its
     * unit text.
     */
    @JSONField(name = "format_total_sell_amount")
    private String openAmount;  // 累积投资

    /**
     * String counterpart of alreadyBuyAmount, taken from format_already_buy_amount, with its unit
     * text in already_buy_title. Nothing here keeps the string and the double in step.
     */
    @JSONField(name = "format_already_buy_amount")
    private String already_buy_amount;  // 已投资的金额

    @JSONField(name = "format_already_buy_unit")
    private String already_buy_title;  // 已投资的金额单位标题

    @JSONField(name = "format_total_sell_unit")
    private String openAmountTitle;

    public String getAlreadyBuyAmountRemark() {
        return alreadyBuyAmountRemark;
    }

    public void setAlreadyBuyAmountRemark(String alreadyBuyAmountRemark) {
        this.alreadyBuyAmountRemark = alreadyBuyAmountRemark;
    }

    public String getOpenAmount() {
        return openAmount;
    }

    public void setOpenAmount(String openAmount) {
        this.openAmount = openAmount;
    }

    public String getAlready_buy_amount() {
        return already_buy_amount;
    }

    public void setAlready_buy_amount(String already_buy_amount) {
        this.already_buy_amount = already_buy_amount;
    }

    public String getAlready_buy_title() {
        return already_buy_title;
    }

    public void setAlready_buy_title(String already_buy_title) {
        this.already_buy_title = already_buy_title;
    }

    public String getOpenAmountTitle() {
        return openAmountTitle;
    }

    public void setOpenAmountTitle(String openAmountTitle) {
        this.openAmountTitle = openAmountTitle;
    }

    @Override
    public String toString() {
        return "LingqianBuyData{" +
                "availableAmount=" + availableAmount +
                ", canBuyAmount=" + canBuyAmount +
                ", alreadyBuyAmount=" + alreadyBuyAmount +
                ", maxBuyAmount=" + maxBuyAmount +
                ", llpayMinAmount=" + llpayMinAmount +
                ", llpayAvailable=" + llpayAvailable +
                ", latestRechargeType=" + latestRechargeType +
                ", alreadyBuyAmountRemark='" + alreadyBuyAmountRemark + '\'' +
                ", openAmount=" + openAmount +
                ", already_buy_amount='" + already_buy_amount + '\'' +
                ", already_buy_title='" + already_buy_title + '\'' +
                ", openAmountTitle='" + openAmountTitle + '\'' +
                '}';
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public double getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setCanBuyAmount(double canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    public double getAlreadyBuyAmount() {
        return alreadyBuyAmount;
    }

    public void setAlreadyBuyAmount(double alreadyBuyAmount) {
        this.alreadyBuyAmount = alreadyBuyAmount;
    }

    public double getMaxBuyAmount() {
        return maxBuyAmount;
    }

    public void setMaxBuyAmount(double maxBuyAmount) {
        this.maxBuyAmount = maxBuyAmount;
    }

    public double getLlpayMinAmount() {
        return llpayMinAmount;
    }

    public void setLlpayMinAmount(double llpayMinAmount) {
        this.llpayMinAmount = llpayMinAmount;
    }

    /**
     * Returns true only when the stored value is 1. For example, 1 gives true, while 0 or 2 give
     * false.
     */
    public boolean isLlpayAvailable() {
        return llpayAvailable == 1;
    }

    public void setLlpayAvailable(int llpayAvailable) {
        this.llpayAvailable = llpayAvailable;
    }

    public int getLatestRechargeType() {
        return latestRechargeType;
    }

    public void setLatestRechargeType(int latestRechargeType) {
        this.latestRechargeType = latestRechargeType;
    }
}
