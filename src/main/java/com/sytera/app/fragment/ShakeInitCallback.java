/*
 * Applies the initial shake status. A positive free-shake count is stored in chance and clears
 * needAlert in memory and preferences, since no paid warning is due. A zero count leaves chance
 * and needAlert untouched. The hint is updated either way, and onFinish ends the loading state.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.ShakeInitData;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;

class ShakeInitCallback extends ApiCallback<ShakeInitData> {

	final ShakeFragment fragment;

	ShakeInitCallback(ShakeFragment fragment, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ShakeInitData result) {
		if (result.getChance() > 0) {
			// 仍然有免费摇一摇次数
			fragment.chance = result.getChance();
			fragment.needAlert = false;

			SharedPrefsUtils.saveBoolean(fragment.activity, ShakeFragment.KEY_NEED_ALERT + UserSession.getCurrentUserId(fragment.activity), false);
		}
		fragment.showChanceHint(result.getChance(), result.getAvailableJifen(), result.getCost());
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.showToast(message);
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
	}
}
