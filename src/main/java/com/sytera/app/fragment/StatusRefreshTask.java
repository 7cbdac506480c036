package com.sytera.app.fragment;

/**
 * Delayed step posted by queryOpenResult; it starts the real-name status refresh.
 */
class StatusRefreshTask implements Runnable {
	final OpenAccountFragment fragment;

	StatusRefreshTask(OpenAccountFragment openAccountFragment) {
		fragment = openAccountFragment;
	}

	@Override
    public void run() {
        fragment.checkRealnameStatus();
    }
}
