/*
 * Turns shake detection back on after a failed shake request; ShakeResultCallback posts it with a
 * one-second delay.
 */
package com.sytera.app.fragment;

class ShakeRetryRunnable implements Runnable {

	final ShakeResultCallback callback;

	ShakeRetryRunnable(ShakeResultCallback shakeResultCallback) {
		super();
		this.callback = shakeResultCallback;
	}

	@Override
	public void run() {
		callback.fragment.registerSensor();
	}
}
