/*
 * Keeps a hashed gesture pattern in shared preferences, under the key gesture when nobody is
 * logged in and under gesture_ plus the user id when someone is. Every gesture passes through
 * encodeGesture before it is stored or compared, so verify compares hashes. An empty stored string
 * counts as no gesture, which is how clear() removes it.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.text.TextUtils;

public class GesturePassword {

    public final static int ACTION_SET = 0;
    public final static int ACTION_VERIFY = 1;

    private final static String GESTURE_KEY = "gesture";

    /**
     * Before checking, a gesture left under the shared key is moved to the logged-in user's key
     * and the shared entry is emptied, so it goes to the first user found logged in.
     */
    public static boolean hasPass(Context context) {
        // Move a gesture stored under the shared key to the logged-in user's key
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString(context, GESTURE_KEY)) && UserSession.isLogin(context)) {
            SharedPrefsUtils.saveString(context, getGestureKey(context), SharedPrefsUtils.getString(context, GESTURE_KEY));
            SharedPrefsUtils.saveString(context, GESTURE_KEY, "");
        }
        return !TextUtils.isEmpty(SharedPrefsUtils.getString(context, getGestureKey(context)));
    }

    private static String getGestureKey(Context context) {
        if (!UserSession.isLogin(context)) {
            return GESTURE_KEY;
        }
        return GESTURE_KEY + "_" + UserSession.getCurrentUser(context).getId();
    }

    /**
     * When a gesture already exists, the given string must match it, so save only succeeds with
     * the stored gesture itself; setting a different one needs clear() first. A mismatch returns
     * false without writing.
     */
    public static boolean save(Context context, String gestureStr) {
        if (hasPass(context) && !verify(context, gestureStr)) {
            return false;
        }
        gestureStr = encodeGesture(gestureStr);
        SharedPrefsUtils.saveString(context, getGestureKey(context), gestureStr);
        return true;
    }


    /**
     * False for empty input or when nothing is stored for the current key.
     */
    public static boolean verify(Context context, String gestureStr) {
        boolean verified = false;
        if (!TextUtils.isEmpty(gestureStr)) {
            String pass = SharedPrefsUtils.getString(context, getGestureKey(context));
            gestureStr = encodeGesture(gestureStr);
            if (!TextUtils.isEmpty(pass)) {
                verified = pass.equals(gestureStr);
            }
        }
        return verified;
    }


    public static void clear(Context context) {
        SharedPrefsUtils.saveString(context, getGestureKey(context), "");
    }


    public static boolean isValidAction(int action) {
        return action == ACTION_SET || action == ACTION_VERIFY;
    }

    private static String encodeGesture(String gestureStr) {
        return Md5Utils.encode(gestureStr + "_GESTURE_SALT_PLACEHOLDER_");
    }
}
