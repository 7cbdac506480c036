package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.SimpleInfo;

/**
 * Result of the verify request that AuthorizeFragment sends after the authorization page: a
 * verified account opens the result screen, anything else retries through retryCheck.
 */
class AuthCallback extends ApiCallback<SimpleInfo> {

    final AuthorizeFragment fragment;

    AuthCallback(AuthorizeFragment fragment, ApiErrorHandler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SimpleInfo info) {
        fragment.showSuccessResult();
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.retryCheck();
    }
}
