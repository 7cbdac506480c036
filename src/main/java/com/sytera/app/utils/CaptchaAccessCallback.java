/*
 * Second step of fetching a captcha: once the access info arrives, it builds a captcha request
 * from that info's URL and code and enqueues it on the shared request queue. The CaptchaCallback
 * is passed along to receive the result.
 */
package com.sytera.app.utils;

import com.android.volley.Request;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.CaptchaCallback;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.CaptchaAccessInfo;

final class CaptchaAccessCallback extends ApiCallback<CaptchaAccessInfo> {
    final CaptchaCallback listener;
    final BaseFragment requestTag;

    CaptchaAccessCallback(ApiErrorHandler errorHandler, CaptchaCallback listener, BaseFragment tag) {
        super(errorHandler);
        this.listener = listener;
        requestTag = tag;
    }

    @Override
    public void onSuccess(CaptchaAccessInfo info) {
        Request<?> request = RequestFactory.createCaptchaRequest(info.getCaptchaUrl(), info.getCaptchaCode(), listener);
        // Tagging with the fragment lets RequestQueue.cancelAll with that tag drop this request
        // along with the fragment's other requests.
        request.setTag(requestTag);
        HttpRequestUtil.getRequestQueue().add(request);
    }

    @Override
    public void onFailure(int errorCode, String message) {

    }

    @Override
    public void onFinish() {

    }
}
