/*
 * Result callback of the captcha verify request: it forwards success or failure to the fragment
 * and carries the request to re-send after success.
 */
package com.sytera.app.fragment.base;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.ApiRequest;
import com.sytera.app.m.SimpleInfo;

class VerifyGrantCallback extends ApiCallback<SimpleInfo> {
    final BaseFragment fragment;
    final ApiRequest callback;

    /**
     * The error handler goes to ApiCallback; verifyCaptcha passes null.
     */
    VerifyGrantCallback(BaseFragment fragment, ApiErrorHandler errorHandler, ApiRequest callback) {
        super(errorHandler);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SimpleInfo data) {
        fragment.onGrantSuccess(callback);
    }

    @Override
    public void onFailure(int errorCode, String message) {
        fragment.onGrantFailed(errorCode, message);
    }

    @Override
    public void onFinish() {

    }
}
