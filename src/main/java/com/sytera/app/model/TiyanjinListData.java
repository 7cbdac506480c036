/*
 * A page of tiyanjin items on top of ListInfo. Each Item holds an id, status, title, amount, the
 * min_buy_amount value, a day count and the valid_etime string. Items compare by id alone, so a
 * selected item can be found in a freshly loaded page with contains or indexOf, and being
 * Serializable lets one be put in a Bundle or Intent.
 */
package com.sytera.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.ListInfo;

import java.io.Serializable;

public class TiyanjinListData extends ListInfo<TiyanjinListData.Item> {

    /**
     * Serializable, as the selection travels in SelecTiyanjinFragment.TiyanjinWrapper.
     * status 0 is unused.
     */
    public static class Item implements Serializable {

        private String id;

        private int status;

        private String title;

        private double amount;

        /**
         * Key min_buy_amount, read as a double.
         */
        @JSONField(name = "min_buy_amount")
        private double minBuyAmount;

        private int days;

        /**
         * Key valid_etime; held as the server's string, not parsed as a date.
         */
        @JSONField(name = "valid_etime")
        private String validEndTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getMinBuyAmount() {
            return minBuyAmount;
        }

        public void setMinBuyAmount(double minBuyAmount) {
            this.minBuyAmount = minBuyAmount;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        /**
         * Items with the same id are equal, so a selection matches the items of a list fetched again.
         */
        @Override
        public boolean equals(Object o) {
            // TextUtils.equals treats two null ids as equal, so items without ids match each
            // other; an object of any other class never matches.
            return o instanceof Item && TextUtils.equals(id, ((Item) o).id);
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals: equal ids give equal hashes and a null id hashes to 0,
            // so HashSet and HashMap lookups by a selected item work.
            return id == null ? 0 : id.hashCode();
        }
    }
}
