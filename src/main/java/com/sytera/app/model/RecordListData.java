/*
 * Binds a project's purchase record list, where each Item is a plain name, time and amount read
 * from keys of the same names.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.List;

/**
 * Purchase records of a project. Parsed from the whole body by LoggingJsonRequest, so the list
 * is the body's "data" array.
 */
public class RecordListData extends Info {

    /**
     * The annotation binds this field to the key data, so the getter and setter can stay named
     * items; renaming the field alone does not change the key read.
     */
    @JSONField(name = "data")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item {

        private String name;

        private String time;

        private double amount;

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

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
