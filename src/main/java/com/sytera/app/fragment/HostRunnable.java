package com.sytera.app.fragment;

/**
 * Calls requestVerify on the given AuthorizeFragment when run.
 */
class HostRunnable implements Runnable {

	final AuthorizeFragment host;

	HostRunnable(AuthorizeFragment authorizeFragment) {
		super();
		this.host = authorizeFragment;
	}

	@Override
	public void run() {
		host.requestVerify();
	}

}
