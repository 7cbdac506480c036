/*
 * Delivers loaded web content to WebContentFragment, toasts the message on failure, and ends the
 * loading state in onFinish.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.WebContentInfo;

class WebContentCallback extends ApiCallback<WebContentInfo> {
    final WebContentFragment fragment;

    WebContentCallback(WebContentFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WebContentInfo info) {
        // Assigned before renderContent is called, so the fragment already holds the new info by
        // then.
        this.fragment.contentInfo = info;
        this.fragment.renderContent();
    }

    @Override
    public void onFailure(int code, String message) {
        this.fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        this.fragment.finishLoading(true);
    }
}
