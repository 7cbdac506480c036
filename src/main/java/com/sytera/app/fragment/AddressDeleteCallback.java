/*
 * Handles the reply to an address-delete request for JifenExchangeConfirmFragment. Success and
 * failure each only show a toast, and onFinish hides the owner's loading indicator and reloads its
 * data with getData.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.JifenMallAddressOptResultData;
import com.sytera.app.utils.UiHelper;

class AddressDeleteCallback extends ApiCallback<JifenMallAddressOptResultData> {
    final JifenExchangeConfirmFragment owner;

    AddressDeleteCallback(JifenExchangeConfirmFragment owner, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JifenMallAddressOptResultData data) {
        UiHelper.toast(owner.activity, "删除成功");
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        UiHelper.toast(owner.activity, errorMessage);
    }

    @Override
    public void onFinish() {
        owner.hideLoadingIndicator();
        // The reload sits in onFinish rather than onSuccess, so it is tied to the finish step and
        // not to a successful delete.
        owner.getData();
    }
}
