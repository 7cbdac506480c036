/*
 * Logout completion handler, run by the ConfigTask that User.logout starts. Success and failure do
 * identical cleanup: they reset User.loggingOut, drop the cached current user, blank the stored
 * user preference and clear cookies. Local logout state is therefore cleared whatever the task's
 * result.
 */
package cn.com.valritra.uc.model;

import android.content.Context;

import cn.com.valritra.uc.net.CookieUtil;
import cn.com.valritra.uc.task.TaskCallback;
import cn.com.valritra.uc.util.PrefsUtils;

/**
 * 退出登录的回调
 * 
 */
final class LogoutCallback implements TaskCallback<StatusInfo> {

	final Context context;

	LogoutCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(StatusInfo data) {
		// 清理资源
		// 清空已登录用户
		User.loggingOut = false;
		if (User.currentUser != null) {
			User.currentUser = null;
		}
		// 清空配置缓存
		PrefsUtils.saveString(context, "user-android.sytera.com", "");
		// 清空cookies
		CookieUtil.cleanCookie(context, "android.app.example");
	}

	@Override
	public void onFailure(int code, String message) {
		// 清理资源
		// 清空已登录用户
		User.loggingOut = false;
		if (User.currentUser != null) {
			User.currentUser = null;
		}
		// 清空配置缓存
		PrefsUtils.saveString(context, "user-android.sytera.com", "");
		// 清空cookies
		CookieUtil.cleanCookie(context, "android.app.example");
	}
}
