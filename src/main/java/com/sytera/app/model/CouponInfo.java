/*
 * Coupon model whose value on a purchase depends on its type. Equality rests on id and type, so
 * coupon lists can be deduplicated.
 */
package com.sytera.app.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;
import com.sytera.app.utils.MoneyUtils;

/**
 * A coupon. Type 1 takes its amount off the payment, type 2 adds its rate to the project rate.
 * Amounts are in fen.
 */
public class CouponInfo extends Info {

    private String id;

    private int type;

    private String name;

    private double amount;

    private double rate;

    /**
     * Read from "min_buy_amount"; nothing in this class compares a purchase against it.
     */
    @JSONField(name = "min_buy_amount")
    private double minBuyAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMinBuyAmount() {
        return minBuyAmount;
    }

    public void setMinBuyAmount(double minBuyAmount) {
        this.minBuyAmount = minBuyAmount;
    }

    /**
     * What the coupon is worth on a purchase of amount fen over days: the interest of its rate for a
     * type 2 coupon, its own amount for any other type.
     */
    public double getAmount(double amount, int days) {
        // The arguments matter only for type 2. A type 1 coupon holding 500 returns 500 whatever
        // amount and days are passed. This overloads the no-argument getAmount.
        return type == 2 ? MoneyUtils.calExcept(amount, rate, days) : this.amount;
    }

    /**
     * The same coupon when id and type match, so a list fetched again merges without duplicates.
     */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so two coupons with no id and the same
        // type match. Name, amount and rate are ignored.
        return o instanceof CouponInfo && type == ((CouponInfo) o).type && TextUtils.equals(id, ((CouponInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals by mixing the same two fields. Id "a" (hash 97) with type 2 gives 97
        // * 31 + 2 = 3009, and a null id counts as 0.
        return (id == null ? 0 : id.hashCode()) * 31 + type;
    }
}
