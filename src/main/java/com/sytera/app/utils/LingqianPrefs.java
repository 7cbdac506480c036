/*
 * Stores and reads the lingqian open time as a plain string in shared preferences under one fixed
 * key, without parsing or checking it.
 */
package com.sytera.app.utils;

import android.content.Context;

public class LingqianPrefs {

    private static final String OPEN_TIME_KEY = "lingqian_open_time";

    public static void saveLingqianOpenTime(Context context, String openTime) {
        SharedPrefsUtils.saveString(context, OPEN_TIME_KEY, openTime);
    }

    public static String getLingqianOpenTime(Context context) {
        return SharedPrefsUtils.getString(context, OPEN_TIME_KEY);
    }
}
