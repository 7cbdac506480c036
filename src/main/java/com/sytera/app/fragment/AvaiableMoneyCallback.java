/*
 * Fills the available-money screen from an AvaiableMoneyData response by writing the formatted
 * available, recharge and withdraw totals straight into the fragment's package-visible views.
 * onFailure toasts the server message, and onFinish always ends the fragment's loading state, so
 * those views must exist before the request completes.
 */
package com.sytera.app.fragment;

import android.view.View;

import com.sytera.app.R;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.AvaiableMoneyData;
import com.sytera.app.utils.MoneyUtils;

class AvaiableMoneyCallback extends ApiCallback<AvaiableMoneyData>{
	final AvaiableMoneyFragment fragment;
	AvaiableMoneyCallback(AvaiableMoneyFragment fragment,ApiErrorHandler handler){
		super(handler);
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(AvaiableMoneyData info) {
		fragment.availableAmountView.setText(MoneyUtils.formatMoney(info.getAvailableAmount()));
		fragment.totalChargeView.setText(MoneyUtils.formatMoney(info.getTotal_recharge()));
		fragment.totalWithdrawView.setText(MoneyUtils.formatMoney(info.getTotal_withdraw()));
		double freezeAmount = info.getLockedAmount();
		// A locked amount of zero or less hides the freeze line entirely instead of showing a zero
		// figure.
		if(freezeAmount<=0){
			fragment.availableMoneyPostView.setVisibility(View.GONE);
		}else{
			fragment.availableMoneyPostView.setText(fragment.getString(R.string.freeze_money_post)+MoneyUtils.formatMoney(freezeAmount));
			fragment.availableMoneyPostView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		fragment.showToast(errorMessage);
	}
	
	@Override
	public void onFinish() {
		fragment.finishLoading(true);
	}

}
