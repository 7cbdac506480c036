package com.sytera.app.fragment;

/**
 * Calls syncCookies on the given AuthorizeFragment when run.
 */
class HostRunnable implements Runnable {

	final AuthorizeFragment host;

	HostRunnable(AuthorizeFragment authorizeFragment) {
		super();
		this.host = authorizeFragment;
	}

	@Override
	public void run() {
		host.syncCookies();
	}

}
