package com.sytera.app.m;

import com.sytera.app.model.TradeInfo;

import java.util.List;

public class TradeListInfo extends Info {

    private int total;

    private List<TradeInfo> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TradeInfo> getItems() {
        return items;
    }

    public void setItems(List<TradeInfo> items) {
        this.items = items;
    }
}
