/*
 * Handles the result of a check done before a LingqianFragment action, selected by actionType. On
 * success, 1 opens LingqianBuyActivity, 2 opens LingqianRedeemActivity, and 3 opens
 * LingqianRecordActivity; any other value does nothing. On failure, errCode -20001 and -20002 each
 * open a dialog whose positive button starts a different authorization step through the fragment.
 * Other errors show a plain dialog, or a toast when the message is empty. onFinish hides the
 * fragment's loading indicator.
 */
package com.sytera.app.fragment.home;

import android.content.Intent;
import android.text.TextUtils;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.SimpleInfo;
import com.sytera.app.ui.LingqianBuyActivity;
import com.sytera.app.ui.LingqianRecordActivity;
import com.sytera.app.ui.LingqianRedeemActivity;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.UiHelper;

class LingqianActionCallback extends ApiCallback<SimpleInfo>{

	final LingqianFragment fragment;
	final int actionType;
	
	LingqianActionCallback(LingqianFragment fragment, ApiErrorHandler errorHandler, int actionType) {
		super(errorHandler);
		this.fragment = fragment;
		this.actionType = actionType;
	}
	
	@Override
	public void onSuccess(SimpleInfo object) {
		if(actionType == 1) {
			fragment.startActivity(new Intent(fragment.getActivity(), LingqianBuyActivity.class));
		} else if(actionType == 2){
			fragment.startActivity(new Intent(fragment.activity, LingqianRedeemActivity.class));
		} else if(actionType == 3) {
			fragment.startActivity(new Intent(fragment.activity, LingqianRecordActivity.class));
		}
	}

	@Override
	public void onFailure(int errCode, String errMessage) {
		// For actionType 1 only, a failure also refreshes the fragment's data, before any dialog
		// is shown.
		if(actionType == 1) {
			fragment.getData();
		}
		if (errCode == -20001) {
			//显示授权dialog
			new AppDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage(errMessage)
					.setPositiveButton("去授权", new LingqianAuthDialogListener(this))
					.setNegativeButton("残忍地拒绝", null)
					.create().show();
		} else if(errCode == -20002) {//易生未授权
			new AppDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage(errMessage)
					.setPositiveButton("去授权", new LingqianEpayAuthListener(this))
					.setNegativeButton("残忍地拒绝", null)
					.create().show();
		} else {
			showErrorDialog(errMessage);
		}
	}

	@Override
	public void onFinish() {
		fragment.hideLoadingIndicator();
		
	}
	
	/**
	 * An empty message falls back to a fixed toast, so the user still gets feedback.
	 */
	private void showErrorDialog(String msg) {
		if(!TextUtils.isEmpty(msg)) {
			new AppDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage(msg)
					.setCancelable(true)
					.setCanceledOnTouchOutside(true)
					.setNegativeButton("知道了", null)
					.create().show();
		} else {
			UiHelper.toast(fragment.getActivity(), "数据出错啦，请稍后再试");
		}
	}
	
	
}
