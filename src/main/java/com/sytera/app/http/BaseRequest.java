/*
 * Common base for the app's Volley requests. It sets a 20-second timeout with no retries, adds
 * User-agent, Referer and Cookie headers, and captures the server's Set-Cookie value. The captured
 * cookie is kept in a static field, so a cookie set by one response is sent by every later request
 * that uses these headers.
 */
package com.sytera.app.http;

import cn.com.valritra.uc.CookieManager2;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sytera.app.LApplication;
import cn.com.valritra.ducbase.UserAgent;
import com.sytera.app.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseRequest<T> extends Request<T> {

    /**
     * Holds the last Set-Cookie value seen; it is shared by all requests and threads, and each new
     * value replaces the old one rather than merging with it.
     */
    protected static String cookie;

    protected static final String REFERER = "Referer";
    protected static final String USER_AGENT = "User-agent";
    protected static final String COOKIE = "Cookie";
    protected static final String SET_COOKIE = "Set-Cookie";

    protected static final String BASE_URL = "https://android.loanapp.example/api/";
    private static final int TIMEOUT_SECONDS = 20;

    protected BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);

        // With zero retries and a backoff of 1.0, a request that runs past 20 seconds fails once
        // and is not resent.
        this.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS
                .toMillis(TIMEOUT_SECONDS), 0, 1.0F));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        // The headers map holds one value per name, so only the single Set-Cookie entry present in
        // it is kept.
        String sCookie = response.headers.get(SET_COOKIE);
        if (sCookie != null) {
            cookie = sCookie;
            CookieManager2.setAppendCookieStr(cookie);
        }

        // Subclasses call this only for the cookie side effect and build their own Response, so
        // both subclasses here ignore the null.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> baseHeaders = super.getHeaders();
        // Volley's default headers can be an immutable empty map, so a fresh HashMap is created
        // before anything is put into it.
        if (baseHeaders == null || Collections.EMPTY_MAP.equals(baseHeaders)) {
            baseHeaders = new HashMap<String, String>();
        }
        baseHeaders.put(USER_AGENT, getUserAgent());
        baseHeaders.put(REFERER, BASE_URL);
        String cookieForHttpHeader = CookieManager2.getCookieForHttpHeader();

        // The stored cookie is appended after the cookie manager's string, separated by "; ".
        if (cookie != null) {
            cookieForHttpHeader += "; ";
            cookieForHttpHeader += cookie;
        }
        baseHeaders.put(COOKIE, cookieForHttpHeader);

        LogUtils.w(this, "cookie set for url: " + getUrl());

        return baseHeaders;
    }

    protected String getUserAgent() {
        return UserAgent.getUA(LApplication.getLApplication());
    }
}
