package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point (the real SDK can't be had here). Like the real service
 * it makes and keeps this install's client id and delivers to the app by broadcast (action
 * ACTION, to the app's own package): extras action 10002 with "clientid" once initialised, and
 * action 10001 with "payload" for each pass-through message while push is on. No push server is
 * reached: tags stay on this device, and a message arrives only through deliverPayload.
 */
public class PushManager {

	/** Action of every broadcast this stand-in sends; the app's push receiver filters on it. */
	public static final String ACTION = "com.igexin.sdk.action.PUSH";

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("igexin_sdk", Context.MODE_PRIVATE);
	}

	/** Makes the client id on first start, then reports it to the app. */
	public void initialize(Context context) {
		String cid = getClientid(context);
		if (cid == null) {
			// The id is a random UUID with its hyphens removed, kept in the "igexin_sdk"
			// preferences, so it lasts across app starts.
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("clientid", cid).apply();
		}
		Bundle b = new Bundle();
		b.putInt("action", 10002);
		b.putString("clientid", cid);
		send(context, b);
	}

	/** Null until initialize has run once on this install. */
	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	/** Null tags clear them. */
	public void setTag(Context context, Tag[] tags) {
		StringBuilder sb = new StringBuilder();
		if (tags != null) {
			for (Tag tag : tags) {
				sb.append(tag.name).append('.');
			}
		}
		prefs(context).edit().putString("tags", sb.toString()).apply();
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("on", true).apply();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("on", false).apply();
	}

	/**
	 * What the service does when the push server sends this install a pass-through message: it is
	 * handed to the app as action 10001, or dropped before initialize or while push is off.
	 */
	public void deliverPayload(Context context, byte[] payload) {
		// The "on" flag defaults to true, so after initialize a payload is delivered even if
		// turnOnPush was never called.
		if (getClientid(context) == null || !prefs(context).getBoolean("on", true)) {
			return;
		}
		Bundle b = new Bundle();
		b.putInt("action", 10001);
		b.putByteArray("payload", payload);
		send(context, b);
	}

	private void send(Context context, Bundle extras) {
		Intent i = new Intent(ACTION);
		i.setPackage(context.getPackageName());
		i.putExtras(extras);
		context.sendBroadcast(i);
	}
}
