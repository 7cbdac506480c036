/*
 * GET version of ApiRequest that moves the params map into the query string. Caching stays off
 * unless the constructor with the shouldCache flag asks for it. getUrl rebuilds the URL on every
 * call from the base URL and getParams.
 */
package com.sytera.app.http;

import com.android.volley.AuthFailureError;
import com.sytera.app.m.Info;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class GetRequest<T extends Info> extends ApiRequest<T> {

    public GetRequest(String url, Map<String, String> params, ApiCallback<T> callback, Class<T> tClass) {
        this(url, params, false, callback, tClass);
    }

    public GetRequest(String url, Map<String, String> params, boolean shouldCache, ApiCallback<T> callback, Class<T>
            tClass) {
        super(Method.GET, url, params, shouldCache, callback, tClass);
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();

        try {
            Map<String, String> params = getParams();
            // With null params the URL is returned unchanged.
            if (params != null) {
                StringBuilder gatewayUrlSb = new StringBuilder(url);
                gatewayUrlSb.append("?");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Null keys are dropped. A null value becomes an empty one, so {a=null} gives
                    // url?a=.
                    if (entry.getKey() == null) {
                        continue;
                    }
                    try {
                        // Keys and values are form-encoded as UTF-8, so a space becomes '+'; for
                        // example {q="a b"} gives url?q=a+b.
                        String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                        String value = "";
                        if (entry.getValue() != null) {
                            value = URLEncoder.encode(entry.getValue(), "UTF-8");
                        }
                        gatewayUrlSb.append(key).append("=").append(value).append("&");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // drops the trailing "&", or the "?" when nothing was appended
                gatewayUrlSb.deleteCharAt(gatewayUrlSb.length() - 1);
                url = gatewayUrlSb.toString();
            }
        } catch (AuthFailureError authFailureError) {
        }

        return url;
    }
}
