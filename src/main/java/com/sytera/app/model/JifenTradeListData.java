package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class JifenTradeListData extends Info {

    private int total;

    private List<Trade> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Trade> getItems() {
        return items;
    }

    public void setItems(List<Trade> items) {
        this.items = items;
    }

    public static class Trade {

        private double amount;

        private String time;

        private String desc;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
