/*
 * Loads a points-mall good's detail into JifenGoodDetailFragment. Success stores it as goodDetail
 * and binds the views. Failure toasts the message and leaves the screen. Either way,
 * finishLoading(true) ends the loading state.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenMallGoodDetailData;
import com.sytera.app.utils.UiHelper;

class GoodDetailCallback extends ApiCallback<JifenMallGoodDetailData> {
    final JifenGoodDetailFragment fragment;

    GoodDetailCallback(JifenGoodDetailFragment f,ApiErrorHandler h) {
        super(h);
        this.fragment = f;
    }

    @Override
    public void onSuccess(JifenMallGoodDetailData info) {
        // BuyGoodCallback later reads goodDetail, so it is assigned before bindData runs.
        fragment.goodDetail = info;
        fragment.bindData();
    }

    @Override
    public void onFailure(int status, String msg) {
        UiHelper.toast(fragment.activity, msg);
        fragment.goBack();
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
