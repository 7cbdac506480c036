/*
 * One account transaction: its time, the server's text for its type from type_text, an amount and
 * a balance.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class TradeInfo extends Info {

    private String time;

    /**
     * Display text only; this class has no numeric type field to branch on.
     */
    @JSONField(name = "type_text")
    private String typeText;

    private double amount;

    private double balance;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
