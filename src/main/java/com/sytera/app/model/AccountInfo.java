/*
 * Carries a user's account summary parsed from JSON. fastjson JSONField annotations bind
 * snake_case keys to the balance, repayment, earning, jifen, investment and VIP fields. post binds
 * by its own name to the nested Item type. Four constants give the states compared with
 * bindCardStatus, whose initial value lies outside all of them. isVipOpen turns the integer
 * is_open_vip flag into a boolean, and toString prints every field.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

/**
 * The four BINDCARD_STATUS_ constants run 0 to 3; setBindCardStatus stores any int without
 * checking it against them.
 */
public class AccountInfo extends Info {

    /**
     * 未开户
     */
    public static final int BINDCARD_STATUS_NONE = 0;

    /**
     * 开户中
     */
    public static final int BINDCARD_STATUS_PROGRESS = 1;

    /**
     * 已开户
     */
    public static final int BINDCARD_STATUS_DONE = 2;

    /**
     * 开户失败
     */
    public static final int BINDCARD_STATUS_FAIL = 3;

    /**
     * 总余额
     */
    @JSONField(name = "balance")
    private double balance;

    /**
     * Read from repay_sum_already and stored as given; no getter here combines it with the other
     * totals.
     */
    @JSONField(name = "repay_sum_already")
    private double repaySumAlready;

    /**
     * 投资项目条数
     */
    @JSONField(name = "prj_count")
    private int prjCount;

    /**
     * 可用余额
     */
    @JSONField(name = "available_amount")
    private double availableAmount;

    /**
     * 投标冻结金额
     */
    @JSONField(name = "locked_amount")
    private double lockedAmount;

    /**
     * 未使用的优惠券数量
     */
    @JSONField(name = "coupon_nor_used")
    private int couponUnUsed;

    /**
     * 各类待收之和
     */
    @JSONField(name = "repay_sum_need_total")
    private double repaySumNeedTotal;

    /**
     * 待实现利息
     */
    @JSONField(name = "repay_sum_need_interest")
    private double repaySumNeedInterest;

    /**
     * 通过优惠券获得的收益之和
     */
    @JSONField(name = "earning_coupon_total")
    private double earningCouponTotal;

    /**
     * Read from earning_other; it is not summed with earningCouponTotal or any other earning field
     * in this class.
     */
    @JSONField(name = "earning_other")
    private double earningOther;

    /**
     * 累计已回款
     */
    @JSONField(name = "total_paid_interest")
    private double totalPaidInterest;

    /**
     * 开户状态
     */
    @JSONField(name = "bindcard_status")
    private int bindCardStatus = BINDCARD_STATUS_NONE - 1;

    /**
     * 当前积分总额
     */
    @JSONField(name = "available_jifen")
    private double availableJifen;

    /**
     * 历史累计投资金额
     */
    @JSONField(name = "total_invest_amount")
    private double totalInvestAmount;

    /**
     * Int read from total_invest_percent_ahead and stored as given with no range check, so values
     * outside 0 to 100 are kept unchanged.
     */
    @JSONField(name = "total_invest_percent_ahead")
    private int totalInvestPercentAhead;

    /**
     * 账户主界面小红旗信息
     */
    private Item post;

    /**
     * vip等级
     */
    @JSONField(name = "vip_level")
    private int vipLevel;

    /**
     * 是否开通vip
     */
    @JSONField(name = "is_open_vip")
    private int isVipOpen;

    /**
     * vip等级名称
     */
    @JSONField(name = "vip_pass_name")
    private String levelName;

    /**
     * 注册年限
     */
    @JSONField(name = "register_year")
    private String registerYear;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRegisterYear() {
        return registerYear;
    }

    public void setRegisterYear(String registerYear) {
        this.registerYear = registerYear;
    }

    public double getTotalInvestAmount() {
        return totalInvestAmount;
    }

    public void setTotalInvestAmount(double totalInvestAmount) {
        this.totalInvestAmount = totalInvestAmount;
    }

    public int getTotalInvestPercentAhead() {
        return totalInvestPercentAhead;
    }

    public void setTotalInvestPercentAhead(int totalInvestPercentAhead) {
        this.totalInvestPercentAhead = totalInvestPercentAhead;
    }

    /**
     * Returns the stored Item itself, or null when no post value has been set.
     */
    public Item getPost() {
        return post;
    }

    public void setPost(Item post) {
        this.post = post;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getRepaySumAlready() {
        return repaySumAlready;
    }

    public void setRepaySumAlready(double repaySumAlready) {
        this.repaySumAlready = repaySumAlready;
    }

    public int getPrjCount() {
        return prjCount;
    }

    public void setPrjCount(int prjCount) {
        this.prjCount = prjCount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public double getLockedAmount() {
        return lockedAmount;
    }

    public void setLockedAmount(double lockedAmount) {
        this.lockedAmount = lockedAmount;
    }

    public int getCouponUnUsed() {
        return couponUnUsed;
    }

    public void setCouponUnUsed(int couponUnUsed) {
        this.couponUnUsed = couponUnUsed;
    }

    public double getRepaySumNeedTotal() {
        return repaySumNeedTotal;
    }

    public void setRepaySumNeedTotal(double repaySumNeedTotal) {
        this.repaySumNeedTotal = repaySumNeedTotal;
    }

    public double getRepaySumNeedInterest() {
        return repaySumNeedInterest;
    }

    public void setRepaySumNeedInterest(double repaySumNeedInterest) {
        this.repaySumNeedInterest = repaySumNeedInterest;
    }

    public double getEarningCouponTotal() {
        return earningCouponTotal;
    }

    public void setEarningCouponTotal(double earningCouponTotal) {
        this.earningCouponTotal = earningCouponTotal;
    }

    public double getEarningOther() {
        return earningOther;
    }

    public void setEarningOther(double earningOther) {
        this.earningOther = earningOther;
    }

    public double getTotalPaidInterest() {
        return totalPaidInterest;
    }

    public void setTotalPaidInterest(double totalPaidInterest) {
        this.totalPaidInterest = totalPaidInterest;
    }

    /**
     * Returns -1 (BINDCARD_STATUS_NONE - 1) until a value is set. -1 equals none of the four
     * constants, so an unset status can be told apart from BINDCARD_STATUS_NONE.
     */
    public int getBindCardStatus() {
        return bindCardStatus;
    }

    public void setBindCardStatus(int bindCardStatus) {
        this.bindCardStatus = bindCardStatus;
    }

    public double getAvailableJifen() {
        return availableJifen;
    }

    public void setAvailableJifen(double availableJifen) {
        this.availableJifen = availableJifen;
    }

    /**
     * Raw integer flag as read from is_open_vip; isVipOpen below gives the boolean reading.
     */
    public int getIsVipOpen() {
        return isVipOpen;
    }

    public void setIsVipOpen(int isVipOpen) {
        this.isVipOpen = isVipOpen;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * True only when the flag is exactly 1. Values 0, 2 or a negative number all give false; for
     * example, is_open_vip of 2 returns false.
     */
    public boolean isVipOpen() {
        return getIsVipOpen() == 1;
    }

    /**
     * Item does not override toString, so post prints through Object.toString as its class name
     * and hash code rather than its type and content.
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "balance=" + balance +
                ", repaySumAlready=" + repaySumAlready +
                ", prjCount=" + prjCount +
                ", availableAmount=" + availableAmount +
                ", lockedAmount=" + lockedAmount +
                ", couponUnUsed=" + couponUnUsed +
                ", repaySumNeedTotal=" + repaySumNeedTotal +
                ", repaySumNeedInterest=" + repaySumNeedInterest +
                ", earningCouponTotal=" + earningCouponTotal +
                ", earningOther=" + earningOther +
                ", totalPaidInterest=" + totalPaidInterest +
                ", bindCardStatus=" + bindCardStatus +
                ", availableJifen=" + availableJifen +
                ", totalInvestAmount=" + totalInvestAmount +
                ", totalInvestPercentAhead=" + totalInvestPercentAhead +
                ", post=" + post +
                ", vipLevel=" + vipLevel +
                ", isVipOpen=" + isVipOpen +
                ", levelName='" + levelName + '\'' +
                ", registerYear='" + registerYear + '\'' +
                '}';
    }

    /**
     * Holds an int type and a String content, bound by their own names when post is read; no
     * annotation renames either field.
     */
    public static class Item {
        private int type;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
