/*
 * Checks the three display forms on 123450, which is 1234.50 points: grouped with two decimals,
 * with trailing zeros trimmed, and ungrouped; 50000 shows the trim down to "500".
 */
package com.sytera.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Points come from the server in hundredths, like amounts, and show in whole points. */
public class JifenUtilsTest {

    @Test
    public void pointsShowInTheirThreeForms() {
        assertEquals("1,234.50", JifenUtils.formatJifen(123450));
        assertEquals("1,234.5", JifenUtils.formatSimpleJifen(123450));
        assertEquals("500", JifenUtils.formatSimpleJifen(50000));
        assertEquals("1234.50", JifenUtils.formatPlainJifen(123450));
    }
}
