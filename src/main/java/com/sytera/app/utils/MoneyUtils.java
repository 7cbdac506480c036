/*
 * Converts between yuan and fen, compares fen amounts with a tolerance, estimates interest and
 * formats fen as yuan text. Every formatter goes through format, which shifts the decimal point
 * two places on a BigDecimal before applying its pattern, and setMoneyInputFilter limits an
 * EditText to yuan input.
 */
package com.sytera.app.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amounts are held in fen (1/100 yuan) and shown in yuan. Formatting rounds half up on the decimal
 * value, so 100.5 fen shows as "1.01".
 */
public class MoneyUtils {

    /**
     * Two amounts closer than this (in fen) count as equal.
     */
    private static final double DELTA = 0.001;

    public static double yuan2fen(double yuan) {
        // BigDecimal.valueOf keeps the decimal text of the double, so 12.345 yuan becomes 1234.5
        // and rounds half up to 1235 fen.
        return BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).doubleValue();
    }

    public static double fen2yuan(double fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).doubleValue();
    }

    public static boolean moneyIsLargerThan(double a, double b) {
        // E.g. 100.0005 against 100 differs by 0.0005, under DELTA, so it is not larger.
        return a - b > DELTA;
    }

    public static boolean moneyIsSmallerThan(double a, double b) {
        return b - a > DELTA;
    }

    /**
     * Expected interest in fen on amount (fen) at the yearly rate in percent over the given days,
     * counting 365 days a year. E.g. 1,000,000 fen at 8 for 365 days gives 80,000 fen.
     */
    public static double calExcept(double amount, double rate, int days) {
        return amount * rate / 100 * days / 365;
    }

    /**
     * "1,234.50": grouped, two decimals.
     */
    public static String formatMoney(double fen) {
        return format(fen, "#,##0.00");
    }

    /**
     * "1234.50": no grouping, so it can be typed back and parsed.
     */
    public static String formatPlainMoney(double fen) {
        return format(fen, "0.00");
    }

    /**
     * "1,234.5", "100": grouped, without trailing zeros.
     */
    public static String formatSimpleMoney(double fen) {
        return format(fen, "#,##0.##");
    }

    /**
     * With its unit: "1.5万元" from 10,000 yuan on, else "850元".
     */
    public static String formatUnitMoney(double fen) {
        // 1,500,000 fen is divided to 150, which format shows as 1.5, giving "1.5万元".
        if (fen >= 1000000) {
            return format(fen / 10000, "#,##0.##") + "万元";
        }
        return format(fen, "#,##0.##") + "元";
    }

    /**
     * Lets the field take only a yuan amount with at most two decimals.
     */
    public static void setMoneyInputFilter(EditText editText) {
        // setFilters replaces any filters the field already had, such as a length limit.
        editText.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    private static String format(double fen, String pattern) {
        // US symbols keep the point and comma whatever the device locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(BigDecimal.valueOf(fen).movePointLeft(2));
    }

    private static class MoneyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text the field would hold after the edit, so pastes and insertions in the
            // middle are checked whole.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Null keeps the edit and "" drops it: "12.34" plus "5" fails and is dropped, while an
            // empty field and ".5" both pass.
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    }
}
