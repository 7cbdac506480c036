/*
 * Handles the reply to an address operation for the exchange confirm fragment. Success reloads the
 * fragment's data with getData, failure toasts the server message, and onFinish hides the loading
 * indicator.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenMallAddressOptResultData;
import com.sytera.app.utils.UiHelper;

class JifenAddressOptCallback extends ApiCallback<JifenMallAddressOptResultData> {
    final JifenExchangeConfirmFragment owner;

    JifenAddressOptCallback(JifenExchangeConfirmFragment owner, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JifenMallAddressOptResultData data) {
        // Unlike the delete callback, a failed operation gets no reload.
        owner.getData();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        UiHelper.toast(owner.activity, errorMessage);
    }

    @Override
    public void onFinish() {
        owner.hideLoadingIndicator();
    }
}
