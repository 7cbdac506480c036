/*
 * Pages of point movements, each with an amount, a time string and a description.
 */
package com.sytera.app.model;

import com.sytera.app.m.ListInfo;

public class JifenTradeListData extends ListInfo<JifenTradeListData.Trade> {

    public static class Trade {

        /**
         * A plain double; this class does not mark whether a movement adds points or takes them.
         */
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
