/*
 * Click listener that returns the reminder fragment to its previous screen through goBack,
 * whichever view was tapped.
 */
package com.sytera.app.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final XiaoLanReminderFragment fragment;
    CloseClickListener(XiaoLanReminderFragment fragment){
    	this.fragment = fragment;
    }
	@Override
	public void onClick(View v) {
		//关闭提示
		fragment.goBack();
	}
}
