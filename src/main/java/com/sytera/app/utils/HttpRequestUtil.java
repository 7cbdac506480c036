package com.sytera.app.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.sytera.app.LApplication;
import com.sytera.app.http.HostRewriter;
import com.sytera.app.http.StrictSSLSocketFactory;

/**
 * http请求帮助类
 * 
 *
 */
public class HttpRequestUtil {

	private static RequestQueue requestQueue;

	/**
	 * One queue is created lazily and reused. It is bound to the application context, and every
	 * connection uses StrictSSLSocketFactory; HostRewriter may point the URLs at another server.
	 */
	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(LApplication.getLApplication(), new HurlStack(new HostRewriter(), new StrictSSLSocketFactory()));
		}
		return requestQueue;
	}

	public static void addRequest(Request request) {
		addRequest(request, false);
	}

	public static void addRequest(Request request, boolean clearCache) {
		if (request == null) {
			LogUtils.e("VHttpClient", "null repuest");
			return;
		}
		LogUtils.e("VHttpClient", request.toString());
		// Clears the whole shared cache, not only this request's entry.
		if (clearCache) {
			getRequestQueue().getCache().clear();
		}
		getRequestQueue().add(request);
	}

	public static void clearCache() {
		getRequestQueue().getCache().clear();
	}
}
