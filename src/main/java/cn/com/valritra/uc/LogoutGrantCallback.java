/*
 * On a grant request during logout, clears the logging-out flag and returns false to the caller of
 * onNeedGrant.
 */
package cn.com.valritra.uc;

import cn.com.valritra.uc.account.ResultTask;
import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.util.PrefsUtils;

final class LogoutGrantCallback implements GrantCallback{
	@Override
	public boolean onNeedGrant(int code, String message, ResultTask task) {
		PrefsUtils.saveBoolean(AppContext.getApplication(), UserManager.LOGGING_OUT_KEY, false);
		return false;
	}
}
