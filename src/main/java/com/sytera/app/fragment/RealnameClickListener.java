/*
 * Click listener that opens real-name verification from the reminder fragment's activity and then
 * closes the reminder with goBack.
 */
package com.sytera.app.fragment;

import android.view.View;

import com.sytera.app.utils.UiHelper;

class RealnameClickListener implements View.OnClickListener {
	final XiaoLanReminderFragment fragment;

	RealnameClickListener(XiaoLanReminderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
			//去实名认证
			UiHelper.gotoRealnameVerify(fragment.activity);
			fragment.goBack();
	}
}
