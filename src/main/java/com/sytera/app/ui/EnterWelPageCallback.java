/*
 * Handles the welcome-page API reply. A null result changes nothing, and an empty image URL
 * removes the stored splash. Otherwise the jump URL is put on the activity before the splash
 * download begins, so EnterSplashListener can read it when loading finishes. Failures and
 * completion are ignored.
 */
package com.sytera.app.ui;

import android.text.TextUtils;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.WelPageInfo;
import com.sytera.app.utils.SplashUtils;

class EnterWelPageCallback extends ApiCallback<WelPageInfo> {

    final EnterActivity activity;

    EnterWelPageCallback(EnterActivity activity, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.activity = activity;
    }

    @Override
    public void onSuccess(WelPageInfo t) {
        if (t != null) {
            if (TextUtils.isEmpty(t.getUrl())) {
                SplashUtils.removeSplash(activity);
            } else {
                activity.splashJumpUrl = t.getJumpUrl();
                activity.downloadSplash(t.getUrl());
            }
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, String content) {
    }

}
