/*
 * A page of shake rewards built on ListInfo. Each Item holds a goods id, name and time, the amount
 * read from cost_jifen, and the exchange_code and psw strings, all bound by fastjson.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.ListInfo;

public class ShakeRewardsData extends ListInfo<ShakeRewardsData.Item> {

    public static class Item {

        /**
         * Key goods_id, kept as a string.
         */
        @JSONField(name = "goods_id")
        private String goodsId;

        private String name;

        private String time;

        /**
         * Read from cost_jifen as a double.
         */
        @JSONField(name = "cost_jifen")
        private double costJifen;

        /**
         * exchange_code and psw arrive as plain strings and are held exactly as sent.
         */
        @JSONField(name = "exchange_code")
        private String exchangeCode;

        private String psw;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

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

        public double getCostJifen() {
            return costJifen;
        }

        public void setCostJifen(double costJifen) {
            this.costJifen = costJifen;
        }

        public String getExchangeCode() {
            return exchangeCode;
        }

        public void setExchangeCode(String exchangeCode) {
            this.exchangeCode = exchangeCode;
        }

        public String getPsw() {
            return psw;
        }

        public void setPsw(String psw) {
            this.psw = psw;
        }
    }
}
