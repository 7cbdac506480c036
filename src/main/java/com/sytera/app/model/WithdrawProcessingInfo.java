/*
 * Withdrawals still in progress, each Item with an id, time and amount. Unlike the list models
 * built on ListInfo, the list here is a plain field read from the items key.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class WithdrawProcessingInfo extends Info {

    /**
     * Null when the key is missing; check with ListUtils.isEmpty before looping.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item {

        private String id;

        private String time;

        private double amount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
