package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class JifenHotGoods extends Info {

    private int total;

    private List<Item> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item extends JFNormalItem {
    }
}
