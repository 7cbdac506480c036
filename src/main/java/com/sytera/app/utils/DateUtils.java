/*
 * Helpers that turn date text into Date objects and millisecond counts into countdown labels.
 */
package com.sytera.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    /**
     * Uses the date-time pattern when the trimmed text contains a colon, otherwise the date-only
     * one; returns null for null or unparsable text, such as a time written without seconds.
     */
    public static Date parseDateString(String dateStr) {
        Date date = null;
        if (dateStr != null) {
            dateStr = dateStr.trim();
            SimpleDateFormat format;
            if (dateStr.contains(":")) {
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }
            try {
                date = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Takes milliseconds and drops any remainder below a second; minutes are not capped, so
     * 3,700,500 ms gives 61分40秒.
     */
    public static String formatCountDown(long countDown) {
        countDown = countDown / 1000;
        return String.format("%1$d分%2$02d秒", countDown / 60, countDown % 60);
    }
}
