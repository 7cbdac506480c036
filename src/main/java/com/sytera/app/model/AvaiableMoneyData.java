/*
 * Holds the account's money figures as five doubles. balance, total_recharge and total_withdraw
 * bind by their own field names. lockedAmount and availableAmount are renamed from
 * total_locked_amount and available_amount through fastjson's JSONField.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class AvaiableMoneyData extends Info {

    /**
     * 余额
     */
    private double balance;

    /**
     * 冻结余额
     */
    @JSONField(name = "total_locked_amount")
    private double lockedAmount;

    /**
     * 充值总额
     */
    private double total_recharge;

    /**
     * 提现总额
     */
    private double total_withdraw;

    /**
     * 更新的可用余额数据
     */
    @JSONField(name = "available_amount")
    private double availableAmount;

    /**
     * Filled from total_locked_amount, not from a key named locked_amount.
     */
    public double getLockedAmount() {
        return lockedAmount;
    }

    public void setLockedAmount(double lockedAmount) {
        this.lockedAmount = lockedAmount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * The getter and setter keep the underscored field name, so the bean property total_recharge
     * matches its JSON key without an annotation.
     */
    public double getTotal_recharge() {
        return total_recharge;
    }

    public void setTotal_recharge(double total_recharge) {
        this.total_recharge = total_recharge;
    }

    public double getTotal_withdraw() {
        return total_withdraw;
    }

    public void setTotal_withdraw(double total_withdraw) {
        this.total_withdraw = total_withdraw;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    @Override
    public String toString() {
        return "AvaiableMoneyData{" +
                "balance=" + balance +
                ", lockedAmount=" + lockedAmount +
                ", total_recharge=" + total_recharge +
                ", total_withdraw=" + total_withdraw +
                ", availableAmount=" + availableAmount +
                '}';
    }
}
