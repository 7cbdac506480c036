/*
 * Holds one order's details as a plain bean filled by name. The fastjson JSONField annotations
 * bind snake_case keys such as prj_title or next_repay_date to camelCase fields. The fields id,
 * status, time, amount, type and tags carry no annotation and match keys of their own names. Five
 * int constants give the order status codes, isOrderPayed checks status against two of those
 * values, and toString prints every field in declaration order.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OrderDetailInfo extends Info {

    /**
     * Status codes kept in status run 0 to 4 in this order. setStatus does no range check, so any
     * other int is stored as given.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_BLOCK = 1;
    public static final int STATUS_PAYDONE = 2;
    public static final int STATUS_BLOCK_FAIL = 3;
    public static final int STATUS_CANCEL = 4;
    /**
     * Order identifier kept as a String and read from the key id.
     */
    private String id;

    private int status;

    private String time;

    /**
     * Status of the project, separate from the order's own status field; nothing in this class
     * compares it with the STATUS_ constants.
     */
    @JSONField(name = "prj_status")
    private int prjStatus;

    @JSONField(name = "prj_title")
    private String prjTitle;

    @JSONField(name = "status_text")
    private String statusText;

    @JSONField(name = "prj_repay_text")
    private String prjRepayText;

    @JSONField(name = "prj_total_rate")
    private double prjTotalRate;

    @JSONField(name = "prj_days")
    private int prjDays;

    @JSONField(name = "prj_end_time")
    private String prjEndTime;

    /**
     * Order amount is held as a long, while the repayment and earning totals below are doubles.
     */
    private long amount;

    private int type;

    @JSONField(name = "next_repay_amount")
    private double nextRepayAmount;

    @JSONField(name = "next_repay_date")
    private String nextRepayDate;

    @JSONField(name = "repay_need_total")
    private double repayNeedTotal;

    @JSONField(name = "repay_already_total")
    private double repayAlreadyTotal;

    /**
     * The JSON key all_earn_total does not match the field name; getEarnTotal and setEarnTotal
     * follow the field name.
     */
    @JSONField(name = "all_earn_total")
    private double earnTotal;

    @JSONField(name = "register_days")
    private int registerDays;

    /**
     * Filled from reward_goods, not from a key named reward.
     */
    @JSONField(name = "reward_goods")
    private String reward;

    /**
     * Stays null until set; getTags returns the stored list itself, not a copy.
     */
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPrjRepayText() {
        return prjRepayText;
    }

    public void setPrjRepayText(String prjRepayText) {
        this.prjRepayText = prjRepayText;
    }

    public double getPrjTotalRate() {
        return prjTotalRate;
    }

    public void setPrjTotalRate(double prjTotalRate) {
        this.prjTotalRate = prjTotalRate;
    }

    public int getPrjDays() {
        return prjDays;
    }

    public void setPrjDays(int prjDays) {
        this.prjDays = prjDays;
    }

    public String getPrjEndTime() {
        return prjEndTime;
    }

    public void setPrjEndTime(String prjEndTime) {
        this.prjEndTime = prjEndTime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getNextRepayAmount() {
        return nextRepayAmount;
    }

    public void setNextRepayAmount(double nextRepayAmount) {
        this.nextRepayAmount = nextRepayAmount;
    }

    public String getNextRepayDate() {
        return nextRepayDate;
    }

    public void setNextRepayDate(String nextRepayDate) {
        this.nextRepayDate = nextRepayDate;
    }

    public double getRepayNeedTotal() {
        return repayNeedTotal;
    }

    public void setRepayNeedTotal(double repayNeedTotal) {
        this.repayNeedTotal = repayNeedTotal;
    }

    public double getRepayAlreadyTotal() {
        return repayAlreadyTotal;
    }

    public void setRepayAlreadyTotal(double repayAlreadyTotal) {
        this.repayAlreadyTotal = repayAlreadyTotal;
    }

    public double getEarnTotal() {
        return earnTotal;
    }

    public void setEarnTotal(double earnTotal) {
        this.earnTotal = earnTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPrjStatus() {
        return prjStatus;
    }

    public void setPrjStatus(int prjStatus) {
        this.prjStatus = prjStatus;
    }

    public String getPrjTitle() {
        return prjTitle;
    }

    public void setPrjTitle(String prjTitle) {
        this.prjTitle = prjTitle;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * True when status is 1 or 2, the values of STATUS_BLOCK and STATUS_PAYDONE. It compares
     * literals rather than the constants, so changing those constants does not change this check.
     * For example, status 2 gives true and status 4 gives false.
     */
    public boolean isOrderPayed() {
        return status == 1 || status == 2;
    }

    public int getRegisterDays() {
        return registerDays;
    }

    public void setRegisterDays(int registerDays) {
        this.registerDays = registerDays;
    }

    /**
     * String fields are quoted and print as null when unset; tags prints through List.toString.
     */
    @Override
    public String toString() {
        return "OrderDetailInfo{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", time='" + time + '\'' +
                ", prjStatus=" + prjStatus +
                ", prjTitle='" + prjTitle + '\'' +
                ", statusText='" + statusText + '\'' +
                ", prjRepayText='" + prjRepayText + '\'' +
                ", prjTotalRate=" + prjTotalRate +
                ", prjDays=" + prjDays +
                ", prjEndTime='" + prjEndTime + '\'' +
                ", amount=" + amount +
                ", type=" + type +
                ", nextRepayAmount=" + nextRepayAmount +
                ", nextRepayDate='" + nextRepayDate + '\'' +
                ", repayNeedTotal=" + repayNeedTotal +
                ", repayAlreadyTotal=" + repayAlreadyTotal +
                ", earnTotal=" + earnTotal +
                ", registerDays=" + registerDays +
                ", reward='" + reward + '\'' +
                ", tags=" + tags +
                '}';
    }
}
