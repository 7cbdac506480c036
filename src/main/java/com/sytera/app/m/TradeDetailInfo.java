/*
 * Holds one trade's status code and amount as numbers. The status is passed through as sent and
 * not checked here.
 */
package com.sytera.app.m;

/**
 * A recharge or withdrawal; status 2 means it went through.
 */
public class TradeDetailInfo extends Info {

    private int status;

    private double amount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
