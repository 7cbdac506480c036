/*
 * Extends ProjectInfo with four preformatted text fields: a value and a unit for a days figure,
 * and a value and a unit for an amount. fastjson fills them from their keys, and the getters
 * return them unchanged.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.model.ProjectInfo;

/**
 * formatRemainAmount and formatRemainUnit take their values from the format_spent_amount and
 * format_spent_unit keys. The keys, not the field names, decide what arrives. All four stay
 * strings, so nothing is rounded or parsed here.
 */
public class LanrenHomeProjectInfo extends ProjectInfo {
    /**
     * 剩余天数数值.
     **/
    @JSONField(name = "format_days_value")
    private String formatDaysValue;

    /**
     * 剩余天数单位.
     **/
    @JSONField(name = "format_days_unit")
    private String formatDaysUnit;

    /**
     * 剩余金额数值.
     **/
    @JSONField(name = "format_spent_amount")
    private String formatRemainAmount;

    /**
     * 剩余金额单位.
     **/
    @JSONField(name = "format_spent_unit")
    private String formatRemainUnit;

    public String getFormatDaysValue() {
        return formatDaysValue;
    }

    public void setFormatDaysValue(String formatDaysValue) {
        this.formatDaysValue = formatDaysValue;
    }

    public String getFormatDaysUnit() {
        return formatDaysUnit;
    }

    public void setFormatDaysUnit(String formatDaysUnit) {
        this.formatDaysUnit = formatDaysUnit;
    }

    public String getFormatRemainAmount() {
        return formatRemainAmount;
    }

    public void setFormatRemainAmount(String formatRemainAmount) {
        this.formatRemainAmount = formatRemainAmount;
    }

    public String getFormatRemainUnit() {
        return formatRemainUnit;
    }

    public void setFormatRemainUnit(String formatRemainUnit) {
        this.formatRemainUnit = formatRemainUnit;
    }

    /**
     * Prints this class's four fields, then appends super.toString() for the inherited ProjectInfo
     * part.
     */
    @Override
    public String toString() {
        return "LanrenHomeProjectInfo{" +
                "formatDaysValue='" + formatDaysValue + '\'' +
                ", formatDaysUnit='" + formatDaysUnit + '\'' +
                ", formatRemainAmount='" + formatRemainAmount + '\'' +
                ", formatRemainUnit='" + formatRemainUnit + '\'' +
                "}  " + super.toString();
    }
}
