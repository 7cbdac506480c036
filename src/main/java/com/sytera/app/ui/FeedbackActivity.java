/*
 * Shows the feedback fragment and refreshes its list whenever an ACTION_FEEDBACK broadcast arrives
 * while the activity is started. The receiver is registered in onStart and unregistered in onStop,
 * so broadcasts sent while the screen is stopped are not seen.
 */
package com.sytera.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sytera.app.fragment.FeedbackFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity2 {
	
	private FeedbackFragment feedbackFragment;
	private FeedbackReceiver receiver;
	public static final String ACTION_FEEDBACK = "com.sytera.app.action.FEEDBACK";
		
	@Override
	protected BaseFragment createFragment() {
		
		// Kept so the receiver can reach the fragment; until this runs, the receiver's null check
		// skips the refresh.
		this.feedbackFragment = FeedbackFragment.newInstance();
		return feedbackFragment;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		receiver = new FeedbackReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		intentFilter.addAction(ACTION_FEEDBACK);
		registerReceiver(receiver, intentFilter);
	}
	
	@Override
	protected void onStop() {

		super.onStop();
		
		if (receiver != null)
			unregisterReceiver(receiver);
	}
	
	private class FeedbackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (FeedbackActivity.this.feedbackFragment != null) {

				FeedbackActivity.this.feedbackFragment.refreshList();
			}
		}
	}

}
