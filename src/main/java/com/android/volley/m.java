package com.android.volley;

/**
 * Matches requests whose tag is the given object.
 */
class m implements RequestQueue.RequestFilter {
	final RequestQueue b;
	final Object a;
	m(RequestQueue queue, Object tag) {
		this.b = queue;
		this.a = tag;
	}

	@Override
	public boolean apply(Request<?> request) {
		// Compares by reference, so an equal but distinct tag object does not match.
		return request.getTag() == a;
	}
}
