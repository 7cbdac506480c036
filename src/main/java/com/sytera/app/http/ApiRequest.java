/*
 * Turns a Volley response body into a typed Info result and passes it to the ApiCallback the
 * request was built with. parseNetworkResponse first lets BaseRequest record any Set-Cookie
 * header. It then decodes the body in the response charset, limits the cache entry to 30 seconds
 * and calls parseJson, which subclasses may override. deliverResponse hands the parsed object to
 * the callback, which checks its code. The constructor links callback and request so that error
 * handlers can see which request failed.
 */
package com.sytera.app.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sytera.app.m.Info;
import com.sytera.app.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Base class for JSON API calls whose result extends Info. The params map passed in is stored in
 * headers and handed out by getParams().
 */
public abstract class ApiRequest<T extends Info> extends BaseRequest<T> {

    private ApiCallback<T> listener;
    private Map<String, String> headers;
    private Class<T> responseClass;

    protected ApiRequest(int method, String url, Map<String, String> params, ApiCallback<T> listener, Class<T> responseClass) {
        this(method, url, params, true, listener, responseClass);
    }

    protected ApiRequest(int method, String url, Map<String, String> params, boolean shouldCache, ApiCallback<T> listener, Class<T>
            responseClass) {
        super(method, url, listener);
        this.listener = listener;
        // Without this link the callback would pass a null request to its error handler.
        this.listener.setApiRequest(this);
        this.responseClass = responseClass;
        this.headers = params;
        // The shorter constructor defaults to caching, while GetRequest and PostRequest default to
        // false.
        this.setShouldCache(shouldCache);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Called only for its cookie side effect; its return value is ignored.
        super.parseNetworkResponse(response);
        Response<T> result;
        try {
            String jsonString = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            long now = System.currentTimeMillis();
            if (cacheEntry != null) {
                // cache the response for 30 seconds
                cacheEntry.softTtl = now + (1000 * 30);
                // Making ttl equal to softTtl means the entry expires outright after 30 seconds
                // instead of being served stale while it refreshes.
                cacheEntry.ttl = cacheEntry.softTtl;
            }
            // parseJson may return null; Volley still reports success, and ApiCallback turns the
            // null into ERROR_DATA.
            result = Response.success(parseJson(jsonString, responseClass), cacheEntry);
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(T t) {
        listener.onResponse(t);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return headers;
    }

    /**
     * Reads code and message from the envelope and parses its data field separately as tClass.
     * Example: {"code":1,"message":"ok","data":{...}} gives the parsed data object carrying code 1
     * and message "ok". A missing data field, or one that fails to parse, gives an empty tClass
     * instance with the same code and message. The result is null only when tClass cannot be
     * instantiated.
     */
    protected T parseJson(String json, Class<T> tClass) {
        LogUtils.e(this, "json: " + json);
        JSONObject jsonObject = JSON.parseObject(json);
        T t;
        // getString returns the data field as JSON text, so it can be parsed again against tClass.
        String dataStr = jsonObject.getString("data");
        if (dataStr != null) {
            try {
                t = JSON.parseObject(dataStr, tClass);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    t = tClass.newInstance();
                } catch (InstantiationException e1) {
                    e1.printStackTrace();
                    t = null;
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    t = null;
                }
            }

        } else {
            try {
                t = tClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                t = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                t = null;
            }
        }
        if (t != null) {
            t.setCode(jsonObject.getInteger("code"));
            t.setMessage(jsonObject.getString("message"));
            LogUtils.d(this, t.toString());
        }
        return t;
    }
}
