package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class InviteRewardInfo extends Info {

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

    /**
     * Empty when total is 0 or no items came, the same rule as PageListInfo.isEmpty.
     */
    public boolean isEmpty() {
        return total == 0 || items == null || items.isEmpty();
    }

    public static class Item {

        private String name;

        private String time;

        private String reward;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }
    }
}
