/*
 * Fetches an image and decodes the body into a Bitmap for a BitmapCallback, with caching turned
 * off. Its Cookie header carries only the cookie manager's string, without BaseRequest's stored
 * Set-Cookie value. Parsing still records any Set-Cookie that the image response brings.
 */
package com.sytera.app.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.valritra.uc.CookieManager2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.sytera.app.LApplication;
import cn.com.valritra.ducbase.UserAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageRequest extends BaseRequest<Bitmap> {

	private BitmapCallback listener;

	public ImageRequest(String url, BitmapCallback listener) {
		super(Method.GET, url, listener);
		this.listener = listener;
		this.setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// super.getHeaders is BaseRequest's version, so the User-agent, Referer and Cookie values
		// set there are overwritten below.
		Map<String, String> baseHeaders = super.getHeaders();
		if (baseHeaders == null
				|| Collections.EMPTY_MAP.equals(baseHeaders)) {
			baseHeaders = new HashMap<String, String>();
		}
		baseHeaders.put(USER_AGENT, getUserAgent());
		baseHeaders.put(REFERER, BASE_URL);
		baseHeaders.put(COOKIE, CookieManager2.getCookieForHttpHeader());
		return baseHeaders;
	}

	@Override
	protected Response<Bitmap> parseNetworkResponse(
			NetworkResponse response) {
		// Called only to record Set-Cookie; the null it returns is ignored.
		super.parseNetworkResponse(response);
		// A null cache entry keeps the image out of the cache. decodeByteArray returns null for
		// bytes it cannot decode, and that null is still delivered as a success.
		return Response.success(decodeBitmap(response),
				null);
	}

	@Override
	protected void deliverResponse(Bitmap bitmap) {
		listener.onResponse(bitmap);
	}
	
	@Override
	protected String getUserAgent() {
		return UserAgent.getUA(LApplication.getLApplication());	
	}

	private Bitmap decodeBitmap(
			NetworkResponse response) {
		final byte[] data = response.data;
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
