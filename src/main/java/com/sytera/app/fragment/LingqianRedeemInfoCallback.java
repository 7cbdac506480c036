/*
 * Receives redeem info for LingqianRedeemFragment, stores it in the fragment's data field and has
 * the fragment redraw from it; a failure shows the server message as a toast. onFinish ends the
 * loading state through finishLoading(true).
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LingqianRedeemData;
import com.sytera.app.utils.UiHelper;

class LingqianRedeemInfoCallback extends ApiCallback<LingqianRedeemData>{

    final LingqianRedeemFragment fragment;

    LingqianRedeemInfoCallback(LingqianRedeemFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LingqianRedeemData result) {
        fragment.data = result;
        fragment.refreshView();
    }

    @Override
    public void onFailure(int resultCode, String msg) {
        UiHelper.toast(fragment.activity, msg);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
