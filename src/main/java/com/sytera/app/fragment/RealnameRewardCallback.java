/*
 * Handles the reward reply for real-name verification on RewardAchieveFragment. On success it
 * writes the amount, formatted by MoneyUtils and followed by the unit string, into amountView; on
 * failure it toasts the message; onFinish hides the loading indicator.
 */
package com.sytera.app.fragment;

import com.sytera.app.R;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.VeriyRealnameData;
import com.sytera.app.utils.MoneyUtils;

class RealnameRewardCallback extends ApiCallback<VeriyRealnameData> {

	final RewardAchieveFragment fragment;

	RealnameRewardCallback(RewardAchieveFragment fragment, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(VeriyRealnameData result) {
		fragment.amountView.setText(MoneyUtils.formatSimpleMoney(result.getAmount()) + fragment.getText(R.string.unit));
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.showToast(message);
	}

	@Override
	public void onFinish() {
		fragment.hideLoadingIndicator();
	}
}
