/*
 * Holds one order id string, read from the "order_id" key and null when absent.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

public class RechargeAutoBuyInfo extends Info {

    @JSONField(name = "order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
