/*
 * Handles the reply to liking a good. Success saves a flag keyed 'goods_like_' plus goodId in
 * shared preferences and disables the like button. Failure toasts the message and calls
 * updateLikeState to redraw the button.
 */
package com.sytera.app.fragment;

import com.sytera.app.LApplication;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.SimpleInfo;
import com.sytera.app.utils.SharedPrefsUtils;

class GoodLikeCallback extends ApiCallback<SimpleInfo> {
    final JifenGoodDetailFragment fragment;

    GoodLikeCallback(JifenGoodDetailFragment f,ApiErrorHandler h) {
        super(h);
        this.fragment = f;
    }

    @Override
    public void onSuccess(SimpleInfo info) {
        SharedPrefsUtils.saveBoolean(LApplication.getLApplication(), "goods_like_" + fragment.goodId, true);
        fragment.likeButton.setEnabled(false);
    }

    @Override
    public void onFailure(int status, String msg) {
        fragment.showToast(msg);
        fragment.updateLikeState();
    }

    @Override
    public void onFinish() {

    }
}
