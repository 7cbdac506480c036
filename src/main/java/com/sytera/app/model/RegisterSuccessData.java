/*
 * Reply to a successful registration, carrying one amount read from the amount key.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class RegisterSuccessData extends Info {

    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
