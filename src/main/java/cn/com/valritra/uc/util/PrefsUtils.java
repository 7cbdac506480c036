/*
 * Wraps one private SharedPreferences file named "duc" with typed save, read and remove helpers.
 * Writes use apply, so reads in memory see a change at once while the disk write happens
 * asynchronously. Every method accepts a null Context: saves and remove do nothing, and reads
 * return a default.
 */
package cn.com.valritra.uc.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils{

    private static final String PREFS_NAME = "duc";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
    	if (context == null) return;

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
    	if (context == null) return "";
    	
    	String result = getPrefs(context).getString(key,"");
        // An absent key and a stored empty string both return null, so saving "" reads back as
        // null.
        return StreamUtils.isEmpty(result) ? null : result;
    }

    public static void saveLong(Context context, String key, long value) {
    	if (context == null) return;
    	
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        // A null context, a missing key and a stored 0 all return 0 and cannot be told apart.
        return context == null ? 0 : getPrefs(context).getLong(key, 0);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A null context short-circuits to false before the preferences are touched.
        return context != null && getPrefs(context).getBoolean(key, false);
    }

    public static void remove(Context context,String key){
    	if (context == null) return;

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.apply();
    }
}
