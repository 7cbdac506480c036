/*
 * Formats jifen amounts by passing them unchanged to the matching MoneyUtils formatter, so they
 * look exactly like money values.
 */
package com.sytera.app.utils;

public class JifenUtils {
    public static String formatJifen(double jifen) {
        return MoneyUtils.formatMoney(jifen);
    }

    public static String formatSimpleJifen(double jifen) {
        return MoneyUtils.formatSimpleMoney(jifen);
    }

    public static String formatPlainJifen(double jifen) {
        return MoneyUtils.formatPlainMoney(jifen);
    }
}
