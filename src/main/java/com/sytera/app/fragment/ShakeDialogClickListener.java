/*
 * Positive-button handler for the free-limit dialog. The shake sensor was unregistered before the
 * dialog opened, so this tap turns shaking back on.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

class ShakeDialogClickListener implements DialogInterface.OnClickListener {

	final ShakeFragment fragment;

	ShakeDialogClickListener(ShakeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.registerSensor();
	}
}
