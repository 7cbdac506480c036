package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class FeedbackListInfo extends Info {

    private int total;

    private List<FeedbackInfo> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FeedbackInfo> getItems() {
        return items;
    }

    public void setItems(List<FeedbackInfo> items) {
        this.items = items;
    }

    /**
     * Empty when total is 0 or no items came, the same rule as PageListInfo.isEmpty.
     */
    public boolean isEmpty() {
        return total == 0 || items == null || items.isEmpty();
    }
}
