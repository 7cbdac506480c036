/*
 * Holds a list of entries, each carrying an id, an int type code, a source string, an amount and a
 * description, as fastjson fills them.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

import java.util.List;

public class FreezeMoneyDetailData extends Info {

    /**
     * Null, not empty, when the response has no "items" key.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * type 1 links to the order with this id, type 3 to the withdrawals in progress.
     */
    public static class Item {

        private String id;

        /**
         * Type values other than those named above get no meaning in this class.
         */
        private int type;

        private String from;

        /**
         * A double taken as sent; no sum over the items is kept here.
         */
        private double amount;

        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
