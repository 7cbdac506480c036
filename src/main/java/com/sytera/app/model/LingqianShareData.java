/*
 * Holds two figures for a Lingqian share view: total earnings from all_earn_total and days since
 * registration from register_days. Both are plain values with no derived accessors.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class LingqianShareData extends Info {
    @JSONField(name = "all_earn_total")
    private double allEarnTotal;

    @JSONField(name = "register_days")
    private int registerDays;

    @Override
    public String toString() {
        return "LingqianShareData{" +
                "allEarnTotal=" + allEarnTotal +
                ", registerDays=" + registerDays +
                '}';
    }

    public double getAllEarnTotal() {
        return allEarnTotal;
    }

    public void setAllEarnTotal(double allEarnTotal) {
        this.allEarnTotal = allEarnTotal;
    }

    public int getRegisterDays() {
        return registerDays;
    }

    public void setRegisterDays(int registerDays) {
        this.registerDays = registerDays;
    }
}
