/*
 * Holds an asset total and a list of named parts, each with an amount, a colour string and an
 * action code, all filled by fastjson from the response.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Asset total and its parts, drawn as slices of AssetView.
 */
public class AssetInfo extends Info {

    /**
     * Read from the "total_amount" key and left at 0.0 when the key is absent.
     */
    @JSONField(name = "total_amount")
    private double totalAmount;

    /**
     * Null, not empty, when the response has no "detail" key, so code that loops over it must
     * check first.
     */
    private List<AssetItem> detail;

    public double getTatalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<AssetItem> getDetail() {
        return detail;
    }

    public void setDetail(List<AssetItem> detail) {
        this.detail = detail;
    }

    /**
     * color is a colour string for Color.parseColor. action picks the screen AssetFragment opens (1 to 3).
     */
    public static class AssetItem {

        private String name;

        private double amount;

        private String color;

        /**
         * A plain int taken as sent; nothing in this class checks it against the allowed range.
         */
        private int action;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }
}
