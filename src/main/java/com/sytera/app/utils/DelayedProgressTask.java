/*
 * Runnable that UiHelper.showProgress posts with a delay. When it runs, it creates and shows
 * UiHelper's shared ProgressDialog only if progressPending is still set and the activity is not
 * finishing.
 */
package com.sytera.app.utils;

import android.app.Activity;
import android.app.ProgressDialog;

final class DelayedProgressTask implements Runnable {
	final Activity context;
	final String message;
	final boolean cancelable;

	DelayedProgressTask(Activity context, String message, boolean cancelable) {
		this.context = context;
		this.message = message;
		this.cancelable = cancelable;
	}

	@Override
	public void run() {
		// A dismissDialog call during the delay clears progressPending, so the dialog is then
		// never created.
		if (UiHelper.progressPending && context != null && !context.isFinishing()) {
			UiHelper.progressDialog = new ProgressDialog(context);
			UiHelper.progressDialog.setMessage(message);
			UiHelper.progressDialog.setCancelable(cancelable);
			UiHelper.progressDialog.setCanceledOnTouchOutside(cancelable);
			UiHelper.progressDialog.show();
			UiHelper.progressPending = false;
		}
	}
}
