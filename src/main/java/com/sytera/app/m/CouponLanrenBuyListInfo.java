/*
 * Wraps a list of CouponInfo together with the code and message inherited from Info.
 */
package com.sytera.app.m;

import com.sytera.app.model.CouponInfo;

import java.util.List;

/**
 * Coupons usable for a project purchase. Parsed from the whole body by LoggingJsonRequest,
 * so the list is the body's "data" array.
 */
public class CouponLanrenBuyListInfo extends Info {

    /**
     * Null, not an empty list, when the body has no "data" array.
     */
    private List<CouponInfo> data;

    public List<CouponInfo> getData() {
        return data;
    }

    public void setData(List<CouponInfo> data) {
        this.data = data;
    }
}
