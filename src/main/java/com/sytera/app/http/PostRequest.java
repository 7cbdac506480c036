/*
 * POST version of ApiRequest: the params map is sent as the form body through getParams.
 */
package com.sytera.app.http;

import com.sytera.app.m.Info;

import java.util.Map;

public class PostRequest<T extends Info> extends ApiRequest<T> {

    /**
     * The public constructor passes false, so POST results are not cached by default.
     */
    public PostRequest(String url, Map<String, String> params, ApiCallback<T> callback, Class<T> tClass) {
        this(url, params, false, callback, tClass);
    }

    protected PostRequest(String url, Map<String, String> params, boolean shouldCache, ApiCallback<T> callback, Class<T>
            tClass) {
        super(Method.POST, url, params, shouldCache, callback, tClass);
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey();
    }
}
