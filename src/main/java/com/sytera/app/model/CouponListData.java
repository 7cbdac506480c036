package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class CouponListData extends Info {

    private int total;

    private List<CouponInfo> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CouponInfo> getItems() {
        return items;
    }

    public void setItems(List<CouponInfo> items) {
        this.items = items;
    }
}
