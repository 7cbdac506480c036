/*
 * Handles the account-info response for AccountFragment. On success it stores the result in the
 * fragment's accountInfo field and then renders it. On failure it shows the message as a toast. In
 * every case onFinish ends the loading state and the loginView refresh animation.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.AccountInfo;

class AccountInfoCallback extends ApiCallback<AccountInfo> {
    final AccountFragment fragment;

    AccountInfoCallback(AccountFragment fragment, ApiErrorHandler apiErrorHandler) {
        super(apiErrorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AccountInfo accountInfo) {
        fragment.accountInfo = accountInfo;
        fragment.showAccountInfo(accountInfo);
    }

    @Override
    public void onFailure(int statusCode, String message) {
        this.fragment.showToast(message);
    }


    @Override
    public void onFinish() {
        this.fragment.finishLoading(true);
        this.fragment.loginView.finishRefresh();
    }
}
