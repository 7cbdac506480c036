/*
 * Hashes text with MD5 and renders the digest as hex.
 */
package com.sytera.app.utils;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits; null for a null text.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff lifts a signed byte to 0–255, so byte -1 prints as "ff" rather than a
                // negative value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any lookup or encoding failure yields null, just as null input does.
            return null;
        }
    }
}
