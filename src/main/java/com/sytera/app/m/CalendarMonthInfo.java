/*
 * Holds one month of calendar markers as fastjson fills them. It carries the date range the server
 * reports and one Event per listed date, each with 0/1 invest and repay flags read through
 * hasInvest and hasRepay.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CalendarMonthInfo extends Info {
    /**
     * Kept as the raw strings sent. Nothing parses them or checks that minDate comes before
     * maxDate.
     */
    @JSONField(name = "maxDate")
    private String maxDate;

    @JSONField(name = "minDate")
    private String minDate;

    /**
     * Starts as an empty list, so a response without items still gives a usable list from
     * getEvents. Calling setEvents replaces it, including with null.
     */
    @JSONField(name = "items")
    private List<Event> events = new ArrayList<Event>();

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

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "CalendarMonthInfo{" +
                "maxDate='" + maxDate + '\'' +
                ", minDate='" + minDate + '\'' +
                ", events=" + events +
                '}';
    }

    public static class Event {
        /**
         * 当日日期.
         **/
        private String date;

        /**
         * 当日是否有投资数据.
         **/
        @JSONField(name = "is_invest")
        private int hasInvest;


        /**
         * 当日是否有回款数据.
         **/
        @JSONField(name = "is_repay")
        private int hasRepay;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getHasInvest() {
            return hasInvest;
        }

        public void setHasInvest(int hasInvest) {
            this.hasInvest = hasInvest;
        }

        public int getHasRepay() {
            return hasRepay;
        }

        public void setHasRepay(int hasRepay) {
            this.hasRepay = hasRepay;
        }

        /**
         * Only the exact value 1 counts. Any other number, or an absent key that leaves 0, gives
         * false, and hasRepay follows the same rule.
         */
        public boolean hasInvest() {
            return getHasInvest() == 1;
        }

        public boolean hasRepay() {
            return getHasRepay() == 1;
        }

        @Override
        public String toString() {
            return "Event{" +
                    "date='" + date + '\'' +
                    ", hasInvest=" + hasInvest +
                    ", hasRepay=" + hasRepay +
                    '}';
        }
    }
}
