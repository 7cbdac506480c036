/*
 * Carries an order id and an int status as parsed. The status is not checked here against the
 * values the class comment names.
 */
package com.sytera.app.m;

/**
 * The order made by a purchase. status 0: not paid yet, 1 or 2: paid.
 */
public class LanrenOrderResponseInfo extends Info {

    private String id;

    private int status;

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
}
