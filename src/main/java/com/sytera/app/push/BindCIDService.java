/*
 * Started service that sends one bind or unbind request for a push cid, chosen by the "action" and
 * "cid" intent extras. A static flag allows only one request in flight at a time, and the
 * callbacks clear it and stop the service when the reply arrives.
 */
package com.sytera.app.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.sytera.app.http.RequestFactory;
import com.sytera.app.utils.HttpRequestUtil;

public class BindCIDService extends Service {
	
	public static final int ACTION_BIND = 0;
	public static final int ACTION_UNBIND = 1;
	
	/**
	 * Reset by both callbacks in onFinish; while it is true, new starts are ignored rather than
	 * queued.
	 */
	static boolean requesting = false;
	private int action = -1;

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing "action" extra means bind, and an empty or missing cid sends nothing.
			action = intent.getIntExtra("action", ACTION_BIND);
			String cid = intent.getStringExtra("cid");
			if (!TextUtils.isEmpty(cid)) {
				switch (action) {
				case ACTION_BIND:
					requestBind(cid);
					break;
					
				case ACTION_UNBIND:
					requestUnbind(cid);
					break;
				}
			}
		}
		// Not sticky, so the service is not recreated with a null intent after being killed.
		return Service.START_NOT_STICKY;
	}
	
	private void requestBind(String cid) {
		if (!requesting) {
			requesting = true;
			HttpRequestUtil.getRequestQueue().add(RequestFactory.createUpdateCIDRequest(cid, new BindCIDCallback(this, null, cid)));
		}
	}
	
	private void requestUnbind(String cid) {
		if (!requesting) {
			requesting = true;
			HttpRequestUtil.addRequest(RequestFactory.createUnbindCIDRequest(cid, new UnbindCIDCallback(this, null)));
		}
	}

}
