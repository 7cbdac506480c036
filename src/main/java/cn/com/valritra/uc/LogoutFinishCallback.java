/*
 * When logout completes, resets the stored "logging-out" flag to false, so
 * UserManager.getCurrentUser no longer returns null on that flag alone.
 */
package cn.com.valritra.uc;

import cn.com.valritra.uc.account.callback.LogoutCallback;
import cn.com.valritra.uc.util.PrefsUtils;

final class LogoutFinishCallback implements LogoutCallback{
	@Override
	public void onLogoutFinish() {
		// 退出流程结束，清除正在退出标记
		PrefsUtils.saveBoolean(AppContext.getApplication(), "logging-out", false);
	}
}
