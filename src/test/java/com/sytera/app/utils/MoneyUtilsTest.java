/*
 * Checks fen and yuan conversion and three money formats at values where plain double arithmetic
 * would be off by one fen.
 */
package com.sytera.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Amounts in binary floating point still convert and show to the fen. */
public class MoneyUtilsTest {

    @Test
    public void conversionAndFormattingRoundOnTheDecimalValue() {
        // 0.29 * 100 is 28.999999999999996 as a double
        assertEquals(29.0, MoneyUtils.yuan2fen(0.29), 0.0);
        // Had yuan2fen given 28.999…, 29 fen would count as larger than it.
        assertFalse(MoneyUtils.moneyIsSmallerThan(MoneyUtils.yuan2fen(0.29), 29));
        // 100.5 / 100 is 1.00499999... as a double
        assertEquals("1.01", MoneyUtils.formatPlainMoney(100.5));
        assertEquals("1,234,567.80", MoneyUtils.formatMoney(123456780));
        // 1500000 fen is 15000 yuan, shown in units of ten thousand as 1.5.
        assertEquals("1.5万元", MoneyUtils.formatUnitMoney(1500000));
    }
}
