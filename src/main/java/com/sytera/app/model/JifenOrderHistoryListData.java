/*
 * Pages of past point exchanges. Each item carries the good's id, name and picture, the points
 * spent and a text line, plus an exchange code, password, address and validity time that stay null
 * when absent.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.ListInfo;

public class JifenOrderHistoryListData extends ListInfo<JifenOrderHistoryListData.Item> {

    public static class Item {

        /**
         * Snake_case keys map onto camelCase fields through JSONField names. Two fields differ by
         * more than case: "exchange_psw" fills exchangeCodePsw and "valid_time" fills
         * validateTime.
         */
        @JSONField(name = "goods_id")
        private String goodsId;

        @JSONField(name = "goods_name")
        private String goodsName;

        private String thumb;

        /**
         * Points spent, held as a double; 0.0 when missing.
         */
        private double jifen;

        /**
         * Has no JSONField, so it maps to a "text" key.
         */
        private String text;

        @JSONField(name = "exchange_code")
        private String exchangeCode;

        @JSONField(name = "exchange_psw")
        private String exchangeCodePsw;

        private String address;

        /**
         * A string taken as sent and not parsed into a date here.
         */
        @JSONField(name = "valid_time")
        private String validateTime;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public double getJifen() {
            return jifen;
        }

        public void setJifen(double jifen) {
            this.jifen = jifen;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getExchangeCode() {
            return exchangeCode;
        }

        public void setExchangeCode(String exchangeCode) {
            this.exchangeCode = exchangeCode;
        }

        public String getExchangeCodePsw() {
            return exchangeCodePsw;
        }

        public void setExchangeCodePsw(String exchangeCodePsw) {
            this.exchangeCodePsw = exchangeCodePsw;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getValidateTime() {
            return validateTime;
        }

        public void setValidateTime(String validateTime) {
            this.validateTime = validateTime;
        }
    }
}
