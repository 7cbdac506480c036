/*
 * Stores the fetched points account on the history tabs fragment and shows its available amount,
 * formatted by JifenUtils, in availableText. Failure and finish do nothing, so the text keeps
 * whatever it showed before.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.JifenAccountInfo;
import com.sytera.app.utils.JifenUtils;

class JifenAccountCallback extends ApiCallback<JifenAccountInfo> {
    final JifenExchangeHistoryTabsFragment owner;

    JifenAccountCallback(JifenExchangeHistoryTabsFragment owner, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JifenAccountInfo jifenAccountInfo) {
        owner.accountInfo = jifenAccountInfo;
        owner.availableText.setText(JifenUtils.formatJifen(owner.accountInfo.getAvailableAmount()));
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onFinish() {

    }
}
