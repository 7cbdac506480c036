/*
 * Reply to one shake: a result code, a prize name, a count from the chance key, an available
 * balance and a cost. Fields whose keys differ from their names are mapped with @JSONField.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

/**
 * resultCode 0 and 1 are the two kinds of prize shown by ShakeResultActivity, other values no prize.
 */
public class ShakeResultData extends Info {

    /**
     * Key result_code; other values than those in the class comment mean no prize.
     */
    @JSONField(name = "result_code")
    private int resultCode;

    private String name;

    private int chance;

    /**
     * The key is available_amount, though the field and accessors say Jifen; renaming them does
     * not change what is read.
     */
    @JSONField(name = "available_amount")
    private double availableJifen;

    private double cost;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public double getAvailableJifen() {
        return availableJifen;
    }

    public void setAvailableJifen(double availableJifen) {
        this.availableJifen = availableJifen;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
