package com.android.volley;

/**
 * Adds a marker to a request's event log and finishes the log.
 */
class k implements Runnable {
	final Request c;
	final String a;
	final long b;

	k(Request request, String marker, long timestamp) {
		this.c = request;
		this.a = marker;
		this.b = timestamp;
	}

	@Override
	public void run() {
		c.mEventLog.add(a, b);
		// The marker is recorded first, so it ends up in the finished log. The log is labelled
		// with this runnable's own toString().
		c.mEventLog.finish(toString());
	}
}
