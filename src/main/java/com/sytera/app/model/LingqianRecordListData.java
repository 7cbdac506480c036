/*
 * Pages of records, each with a time string, an amount, a fee and a status text.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.ListInfo;

public class LingqianRecordListData extends ListInfo<LingqianRecordListData.Item> {

    public static class Item {

        private String time;

        private double amount;

        /**
         * The status comes from "status_text" as display text, not as a code, so nothing here can
         * branch on it.
         */
        @JSONField(name = "status_text")
        private String statusText;

        /**
         * Kept apart from amount; this class neither adds nor subtracts it.
         */
        private double fee;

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

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }
    }
}
