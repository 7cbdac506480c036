/*
 * Checks Validators.checkPass on an exact-length password, a padded one, one too short after
 * trimming, empty input and null.
 */
package com.sytera.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The password input check: at least eight characters once the spaces around it are dropped. */
public class ValidatorsTest {

    @Test
    public void passwordNeedsEightCharactersAfterTrimming() {
        assertTrue(Validators.checkPass("abcd1234"));
        assertTrue(Validators.checkPass(" abcd1234 "));
        // Once trimmed, " abc1234  " is seven characters, one short.
        assertFalse(Validators.checkPass(" abc1234  "));
        assertFalse(Validators.checkPass(""));
        assertFalse(Validators.checkPass(null));
    }
}
