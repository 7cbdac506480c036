/*
 * Receives the result of the mobile binding request sent by VerifyMobileFragment.bindMobile.
 * Success moves on to ID-card binding, and failure shows the server message as a toast.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.RequestCallback;
import com.sytera.app.utils.UiHelper;

class BindMobileCallback implements RequestCallback {
    final VerifyMobileFragment fragment;

    BindMobileCallback(VerifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        this.fragment.gotoIdcardBind();
    }

    @Override
    public void onFailure(int code, String message) {
        UiHelper.toast(this.fragment.activity, message);
    }
}
