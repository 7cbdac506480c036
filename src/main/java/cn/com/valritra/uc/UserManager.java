/*
 * Keeps the logged-in user as a static cache backed by JSON in preferences under "user". While the
 * "logging-out" flag is true, getCurrentUser reports no user. Otherwise it lazily restores the
 * user from storage, moving data from the legacy key if needed. login clears the flag, saves the
 * user and restores it. logout sets the flag, deletes the stored user, starts a LogoutTask and
 * clears cookies. The logout callbacks reset the flag afterwards.
 */
package cn.com.valritra.uc;

import android.util.Log;

import cn.com.valritra.uc.account.LogoutTask;
import cn.com.valritra.uc.util.PrefsUtils;
import cn.com.valritra.uc.model.UserTokenInfo;

public class UserManager {

	public static final String USER_KEY = "user";
    public static final String LEGACY_USER_KEY = "user-android.sytera.com";
	public static final String LOGGING_OUT_KEY = "logging-out";

	private static UserTokenInfo currentUser;

	/**
	 * 获取当前用户信息
	 */
	public static UserTokenInfo getCurrentUser() {
		// The flag is checked before the cache, so even a cached user is hidden during logout.
		if (isLoggingOut()) {
            return null;
        }

        // If nothing can be restored, currentUser stays null and the restore is attempted again on
        // every call.
        if (currentUser == null) {
            restoreUser();
        }
		return currentUser;
	}

	/**
	 * 判断当前用户是否登录
	 */
	public static boolean isLogin() {
		return getCurrentUser() != null ? true : false;
	}

	/**
	 * 用户登录，保存用户信息
	 * 
	 * @param user
	 *             用户信息
	 */
	public static void login(UserTokenInfo user) {
		// 清除正在退出标记
		PrefsUtils.saveBoolean(AppContext.getApplication(), LOGGING_OUT_KEY, false);
		Log.e("usermanager", user.toString());
		
		// 持久化存储User对象至上下文环境的preferences里
		saveUser(user);
		// 将用户对象还原至currentUser全局变量
		restoreUser();
	}

	/**
	 * 用户主动退出登录
	 */
	public static void logout() {
		// Clearing the cache and setting the flag together stop getCurrentUser from returning the
		// old user.
		currentUser = null;

		// 标记正在退出登录
		PrefsUtils.saveBoolean(AppContext.getApplication(), LOGGING_OUT_KEY, true);

		// 删除用户信息
		PrefsUtils.remove(AppContext.getApplication(), USER_KEY);
		PrefsUtils.remove(AppContext.getApplication(), LEGACY_USER_KEY);
		
		// 发送登出请求
		LogoutTask task = new LogoutTask(new LogoutGrantCallback(),new LogoutFinishCallback());
		// The logging-out flag stays true until LogoutFinishCallback or LogoutGrantCallback resets
		// it.
		task.logout();
		
		// 同时删除cookie信息
		CookieManager2.clear();
	}

	private static boolean isLoggingOut() {
		return PrefsUtils.getBoolean(AppContext.getApplication(), LOGGING_OUT_KEY);
	}

	private static void saveUser(UserTokenInfo user) {
		if (user == null) {
           throw new IllegalArgumentException("not valid user token");
        }
		String jsonStr = user.getJson();
		PrefsUtils.saveString(AppContext.getApplication(), USER_KEY, jsonStr);
	}

	/**
	 * Reads USER_KEY, falling back to the legacy key and moving its value over. currentUser is
	 * replaced only when fromJson reports success; otherwise the previous value is kept.
	 */
	private static void restoreUser() {
		String jsonStr = PrefsUtils.getString(AppContext.getApplication(), USER_KEY);
		if (jsonStr == null) {
            jsonStr = PrefsUtils.getString(AppContext.getApplication(), LEGACY_USER_KEY);
            if (jsonStr != null) 
                PrefsUtils.remove(AppContext.getApplication(), LEGACY_USER_KEY);
            PrefsUtils.saveString(AppContext.getApplication(), USER_KEY, jsonStr);
        }

		UserTokenInfo user = new UserTokenInfo();
		if (user.fromJson(jsonStr)) {
			currentUser = user;
			Log.e("UserManager", "restore:   "+currentUser.toString());
		}
	}
}
