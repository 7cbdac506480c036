/*
 * Formats percent rates as text, each rounding half up to two decimals first.
 */
package com.sytera.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rates are held in percent: 8.5 means 8.5% a year.
 */
public class RateUtils {

    /**
     * "8.50", for a view that shows the "%" itself.
     */
    public static String formatPlainRate(double rate) {
        // E.g. 8.505 gives 8.51; toPlainString avoids exponent notation.
        return BigDecimal.valueOf(rate).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * "8.50%".
     */
    public static String formatRate(double rate) {
        return formatPlainRate(rate) + "%";
    }

    /**
     * "+2.00%", a bonus on top of the base rate.
     */
    public static String formatAddedRate(double rate) {
        return "+" + formatRate(rate);
    }

    /**
     * "8.5%", without trailing zeros, for share texts.
     */
    public static String formatShareRate(double rate) {
        // Stripping 10.00 gives 1E+1, so toPlainString is needed to print "10%"; 8.50 prints
        // "8.5%".
        BigDecimal value = BigDecimal.valueOf(rate).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.toPlainString() + "%";
    }
}
