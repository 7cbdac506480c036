/*
 * Holds bill calendar data: a maximum and a minimum date string, and a list of months each holding
 * its bills.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Months of the bill calendar. maxDate and minDate are camelCase keys, as in CalendarMonthInfo.
 */
public class MonthlyBillData extends Info {

    /**
     * These JSONField names equal the field names, which pins the camelCase keys rather than
     * snake_case ones.
     */
    @JSONField(name = "maxDate")
    private String maxDate;

    @JSONField(name = "minDate")
    private String minDate;

    /**
     * Null when the response has no "items" key.
     */
    private List<Item> items;

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One month; date is yyyy-MM-dd.
     */
    public static class Item {

        private String date;

        /**
         * Read from "is_current_month" and held as an int, not a boolean, exactly as sent.
         */
        @JSONField(name = "is_current_month")
        private int isCurrentMonth;

        /**
         * Starts as an empty list, so a month whose response has no "bills" key reads as empty
         * instead of null.
         */
        private List<Bill> bills = new ArrayList<Bill>();

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getIsCurrentMonth() {
            return isCurrentMonth;
        }

        public void setIsCurrentMonth(int isCurrentMonth) {
            this.isCurrentMonth = isCurrentMonth;
        }

        public List<Bill> getBills() {
            return bills;
        }

        public void setBills(List<Bill> bills) {
            this.bills = bills;
        }

        /**
         * A month without bills.
         */
        public boolean isEmpty() {
            // Still checks for null because setBills can replace the list with null.
            return bills == null || bills.isEmpty();
        }

        /**
         * type 1 is money in, any other type money out.
         */
        public static class Bill {

            private String name;

            /**
             * A string taken as sent; it is not parsed into a number here.
             */
            private String value;

            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
