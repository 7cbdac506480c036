/*
 * Turns Volley's success and error listeners into an app-level callback that a subclass fills in
 * with onSuccess, onFailure and onFinish. ApiRequest's constructor links itself here through
 * setApiRequest, so the request can be handed to the ApiErrorHandler. Before any callback runs,
 * each result checks whether a BaseFragment handler has lost its activity; if so, the result is
 * dropped silently. Otherwise onFinish runs first. After it comes onSuccess, or onFailure, unless
 * the error handler returns true and takes the error itself.
 */
package com.sytera.app.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.m.Info;
import com.sytera.app.utils.LogUtils;

public abstract class ApiCallback<T extends Info> implements Response.ErrorListener, Response.Listener<T> {

    private ApiErrorHandler errorHandler;
    /**
     * Set by ApiRequest's constructor and null until then; it is passed to the error handler
     * exactly as stored.
     */
    private ApiRequest<T> apiRequest;

    public ApiCallback(ApiErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public ApiRequest<T> getApiRequest() {
        return apiRequest;
    }

    public void setApiRequest(ApiRequest<T> apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (!isActivityGone()) {
            onFinish();

            LogUtils.w(this, volleyError.toString());

            // With no network response, such as no connection or a timeout, the code stays
            // ERROR_UNKNOWN and the fixed message below is used.
            int code = ErrorCodes.ERROR_UNKNOWN;
            String errorMessage = null;

            if (volleyError.networkResponse != null) {
                code = volleyError.networkResponse.statusCode;
            }
            if (volleyError.networkResponse != null) {
                errorMessage = new String(volleyError.networkResponse.data);
            } else {
                errorMessage = "网络请求失败，请检查网络设置";
            }
            // Any 4xx or 5xx status, e.g. 404 or 503, is reduced to code -1 with the same fixed
            // message, so the server body read above is thrown away.
            if (code / 100 == 5 || code / 100 == 4) {
                code = -1;
                errorMessage = "网络请求失败，请检查网络设置";
            }

            // The handler gets the first chance; a true return means it dealt with the error and
            // onFailure is skipped.
            if (errorHandler == null || !errorHandler.onError(code, errorMessage, apiRequest)) {
                onFailure(code, errorMessage);
            }
        }
    }

    @Override
    public void onResponse(T jsonObject) {
        if (!isActivityGone()) {
            onFinish();
            // A null here can come from ApiRequest.parseJson when the response class cannot be
            // instantiated.
            if (jsonObject == null) {
                onFailure(ErrorCodes.ERROR_DATA, "数据出错，请稍后重试");
            } else if (jsonObject.getCode() == 1) {
                onSuccess(jsonObject);
            } else {
                if (errorHandler == null || !errorHandler.onError(jsonObject.getCode(), jsonObject.getMessage
                        (), apiRequest)) {
                    onFailure(jsonObject.getCode(), jsonObject.getMessage());
                }
            }
        }
    }

    /**
     * Callback method that an error has been occurred with the provided error code and optional user-readable message.
     */
    public abstract void onFailure(int code, String message);

    /**
     * 请求成功
     */
    public abstract void onSuccess(T t);

    /**
     * 请求完成，不做成功失败之区分
     */
    public abstract void onFinish();

    /**
     * True only when the handler is a BaseFragment whose getActivity() is null; a null handler or
     * any other handler type never blocks delivery.
     */
    private boolean isActivityGone() {
        boolean result = false;
        if (errorHandler != null && errorHandler instanceof BaseFragment && ((BaseFragment) errorHandler).getActivity() ==
                null) {
            result = true;
            LogUtils.e(this,"forbid");
        }
        return result;
    }
}
