/*
 * Holds the user's available points balance, read from the "available_amount" key and left at 0.0
 * when the key is missing.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

public class JifenAccountInfo extends Info {

    @JSONField(name = "available_amount")
    private double availableAmount;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }
}
