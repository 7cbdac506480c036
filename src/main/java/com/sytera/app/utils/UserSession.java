/*
 * Combines UserManager's login state with per-user values kept through SharedPrefsUtils. Each
 * stored key is a fixed prefix followed by the current user id, so two accounts on one device keep
 * separate values. refreshRealnameStatus queues a profile request, and its callback writes the
 * flags and then runs the optional follow-up.
 */
package com.sytera.app.utils;

import android.content.Context;

import cn.com.valritra.uc.UserManager;
import cn.com.valritra.uc.model.UserTokenInfo;

import com.sytera.app.LApplication;
import com.sytera.app.http.RequestFactory;

/**
 * The signed-in user as the app sees it: the user-centre library keeps who is logged in; the
 * verification flags (real name, mobile, email) and the invite code are kept per user here, as the
 * last profile request reported them.
 */
public class UserSession {

    /**
     * Key prefixes; the current user id is appended to each when a value is read or written.
     */
    private static final String KEY_REALNAME = "realname_verified_";
    private static final String KEY_MOBILE = "mobile_verified_";
    private static final String KEY_EMAIL = "email_verified_";
    private static final String KEY_PCODE = "pcode_";

    public static boolean isLogin(Context context) {
        return UserManager.isLogin();
    }

    public static UserTokenInfo getCurrentUser(Context context) {
        return UserManager.getCurrentUser();
    }

    /**
     * "" when no one is logged in.
     */
    public static String getCurrentUserId(Context context) {
        UserTokenInfo user = UserManager.getCurrentUser();
        return user == null ? "" : user.getId();
    }

    public static void logout() {
        UserManager.logout();
    }

    public static void logout(Context context) {
        logout();
    }

    public static boolean isRealnameVerified(Context context) {
        // The login check comes first, so a flag left behind by a user who has logged out reads as
        // false.
        return isLogin(context) && SharedPrefsUtils.getBoolean(context, KEY_REALNAME + getCurrentUserId(context));
    }

    public static boolean isMobileVerified(Context context) {
        return isLogin(context) && SharedPrefsUtils.getBoolean(context, KEY_MOBILE + getCurrentUserId(context));
    }

    public static boolean isEmailVerified(Context context) {
        return isLogin(context) && SharedPrefsUtils.getBoolean(context, KEY_EMAIL + getCurrentUserId(context));
    }

    /**
     * Saves the flags of the current user.
     */
    static void saveVerifiedStatus(Context context, boolean realname, boolean mobile, boolean email) {
        // The id is read when this runs, so the flags are stored under whoever is logged in at
        // that moment.
        String id = getCurrentUserId(context);
        SharedPrefsUtils.saveBoolean(context, KEY_REALNAME + id, realname);
        SharedPrefsUtils.saveBoolean(context, KEY_MOBILE + id, mobile);
        SharedPrefsUtils.saveBoolean(context, KEY_EMAIL + id, email);
    }

    public static void refreshRealnameStatus(Context context) {
        refreshRealnameStatus(context, null);
    }

    public static void refreshRealnameStatus(Runnable onDone) {
        // Uses the application context, for callers that have no context at hand.
        refreshRealnameStatus(LApplication.getLApplication(), onDone);
    }

    /**
     * Asks the server for the user's profile, stores its flags and then runs onDone (also when
     * the request fails, with the flags unchanged).
     */
    public static void refreshRealnameStatus(Context context, Runnable onDone) {
        // Only the application context goes into the callback, so no activity is held while the
        // request is pending.
        HttpRequestUtil.addRequest(RequestFactory.createUserInfoProfileRequest(
                new RealnameStatusCallback(context.getApplicationContext(), onDone)));
    }

    public static String getPcode(Context context) {
        // Null when no code has been saved for this user.
        return SharedPrefsUtils.getString(context, KEY_PCODE + getCurrentUserId(context));
    }

    public static void savePcode(Context context, String pcode) {
        SharedPrefsUtils.saveString(context, KEY_PCODE + getCurrentUserId(context), pcode);
    }
}
