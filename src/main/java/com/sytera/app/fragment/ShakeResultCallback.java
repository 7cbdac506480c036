/*
 * Handles a shake reply: it updates the hint, decides whether the next shake needs the paid
 * warning and stores the new chance. It then opens ShakeResultActivity with a result type and
 * prize name and clears shaking. Failure toasts, clears shaking and re-registers the sensor one
 * second later.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Handler;

import com.sytera.app.R;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.ShakeResultData;
import com.sytera.app.ui.ShakeResultActivity;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UserSession;

class ShakeResultCallback extends ApiCallback<ShakeResultData>{

	final ShakeFragment fragment;

	ShakeResultCallback(ShakeFragment fragment, ApiErrorHandler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ShakeResultData result) {
		fragment.showChanceHint(result.getChance(), result.getAvailableJifen(), result.getCost());
		// fragment.chance still holds the count from before this shake, so the test catches the
		// shake that used the last free try. For example, with chance 1 before and a reply cost of
		// 1, needAlert becomes true.
		if (fragment.chance == 1 && result.getCost() > 0) {
			// 之前的一次摇一摇结束后，免费摇一摇次数用完，此时需要在下次摇一摇之前弹窗提醒用户又要花费积分摇一摇
			fragment.needAlert = true;
			SharedPrefsUtils.saveBoolean(fragment.activity, ShakeFragment.KEY_NEED_ALERT + UserSession.getCurrentUserId(fragment.activity), true);
		}

		fragment.chance = result.getChance();
		Intent intent = new Intent(fragment.activity, ShakeResultActivity.class);

		int resultCode = result.getResultCode();
		// Codes 0 and 1 pass through; any other code becomes type 2.
		if (resultCode == 0) {
			intent.putExtra(ShakeFragment.KEY_SHAKE_RESULT_TYPE, 0);
		} else if (resultCode == 1) {
			intent.putExtra(ShakeFragment.KEY_SHAKE_RESULT_TYPE, 1);
		} else {
			intent.putExtra(ShakeFragment.KEY_SHAKE_RESULT_TYPE, 2);
		}
		intent.putExtra(ShakeFragment.KEY_SHAKE_RESULT_NAME, result.getName());
		fragment.startActivity(intent);
		fragment.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

		fragment.shaking = false;
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.showToast(message);
		fragment.shaking = false;
		new Handler().postDelayed(new ShakeRetryRunnable(this), 1000);
	}

	@Override
	public void onFinish() {
		fragment.hideLoadingIndicator();
	}
}
