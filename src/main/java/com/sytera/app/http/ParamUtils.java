package com.sytera.app.http;

import android.text.TextUtils;

public class ParamUtils {

    public static final String EMPTY_STRING = "";

    /**
     * False for null, for an empty string and for "-1", the id of nothing chosen.
     */
    public static boolean validId(String id) {
        return !TextUtils.isEmpty(id) && !"-1".equals(id);
    }
}
