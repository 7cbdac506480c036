/*
 * Feeds the in-progress withdrawal list fetched for WithdrawProcessingListFragment into its views.
 * It toasts the message on failure and hides the loading indicator in onFinish.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.WithdrawProcessingInfo;

class WithdrawProcessingListCallback extends ApiCallback<WithdrawProcessingInfo> {
    final WithdrawProcessingListFragment fragment;

    WithdrawProcessingListCallback(WithdrawProcessingListFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.hideLoadingIndicator();
    }

    @Override
    public void onSuccess(WithdrawProcessingInfo info) {
        // Stores the info on the fragment before updateViews runs.
        this.fragment.info = info;
        this.fragment.updateViews();
    }

    @Override
    public void onFailure(int code, String message) {
        // On failure info is not touched and updateViews is not called.
        this.fragment.showToast(message);
    }
}
