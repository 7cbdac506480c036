/*
 * GET request that logs the raw body and maps the whole JSON envelope directly onto tClass,
 * instead of ApiRequest's split between data and code/message. The fields of tClass are therefore
 * matched against the top-level keys, alongside code and message.
 */
package com.sytera.app.http;

import com.alibaba.fastjson.JSON;
import com.sytera.app.m.Info;
import com.sytera.app.utils.LogUtils;

import java.util.Map;

public class LoggingJsonRequest<T extends Info> extends GetRequest<T> {
    public LoggingJsonRequest(String url, Map<String, String> params, ApiCallback<T> callback, Class<T> tClass) {
        super(url, params, callback, tClass);
    }

    public LoggingJsonRequest(String url, Map<String, String> params, boolean shouldCache, ApiCallback<T> callback, Class<T>
            tClass) {
        super(url, params, shouldCache, callback, tClass);
    }

    @Override
    protected T parseJson(String json, Class<T> tClass) {
        LogUtils.w(this, json);
        T t = JSON.parseObject(json, tClass);
        return t;
    }
}
