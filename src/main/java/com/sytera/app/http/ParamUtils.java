package com.sytera.app.http;

import android.text.TextUtils;

public class ParamUtils {

    public static final String EMPTY_STRING = "";

    /**
     * False for null and for an empty string.
     */
    public static boolean validId(String id) {
        return !TextUtils.isEmpty(id);
    }
}
