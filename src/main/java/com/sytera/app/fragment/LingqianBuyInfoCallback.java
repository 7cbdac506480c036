/*
 * When the buy info request succeeds, queues a share request whose LingqianShareCallback holds
 * this callback and reaches the fragment through it; the Info result itself is not read. A failure
 * shows the message as a toast, and onFinish hides the loading indicator.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.Info;

class LingqianBuyInfoCallback extends ApiCallback<Info> {

    final LingqianBuyFragment fragment;

    LingqianBuyInfoCallback(LingqianBuyFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Info result) {
        fragment.addRequest(RequestFactory.createLingqianShareRequest(new LingqianShareCallback(this, null)));
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        fragment.showToast(msg);
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
