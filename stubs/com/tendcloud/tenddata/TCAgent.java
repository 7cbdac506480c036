package com.tendcloud.tenddata;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK (the real SDK can't be had here). It sends nothing anywhere:
 * each event and page visit is written to the log under the tag "TCAgent", a page visit with the
 * time between onPageStart and onPageEnd for the same page name.
 */
public class TCAgent {

	private static final String TAG = "TCAgent";

	/**
	 * Start times are held in memory per page name: a repeated start overwrites the earlier one,
	 * and an end with no start logs no duration.
	 */
	private static final Map<String, Long> pageStarts = new HashMap<String, Long>();

	public static void onEvent(Context context, String eventId, String label) {
		onEvent(context, eventId, label, null);
	}

	public static void onEvent(Context context, String eventId, String label, Map params) {
		Log.i(TAG, "event " + eventId + " / " + label + (params == null ? "" : " " + params));
	}

	public static synchronized void onPageStart(Context context, String page) {
		pageStarts.put(page, SystemClock.elapsedRealtime());
		Log.i(TAG, "page start " + page);
	}

	public static synchronized void onPageEnd(Context context, String page) {
		Long start = pageStarts.remove(page);
		Log.i(TAG, "page end " + page + (start == null ? "" : " after " + (SystemClock.elapsedRealtime() - start) + " ms"));
	}
}
