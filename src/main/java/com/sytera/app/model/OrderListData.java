/*
 * Describes one page of orders for a list screen: the paging and list handling come from ListInfo,
 * and each Item carries an order's id, time, amount, a numeric status and the server's display
 * text for that status.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.ListInfo;

public class OrderListData extends ListInfo<OrderListData.Item> {

    public static class Item {

        private String id;

        private String time;

        private double amount;

        private int status;

        /**
         * Read from the JSON key status_text; the annotation maps the snake_case key onto this
         * camel-case field, so renaming the field does not change the key.
         */
        @JSONField(name = "status_text")
        private String statusText;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }
    }
}
