/*
 * Receives the share data requested after a wallet purchase and always ends on the auto-buy result
 * screen. On success it uses the returned totals; on failure it toasts the error and passes zero
 * totals. The loading indicator is hidden when the call finishes.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LingqianShareData;

class LingqianShareCallback2 extends ApiCallback<LingqianShareData> {

    final LingqianBuyCallback2 parent;

    LingqianShareCallback2(LingqianBuyCallback2 lingqianBuyCallback, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.parent = lingqianBuyCallback;
    }

    @Override
    public void onSuccess(LingqianShareData lingqianShareData) {
        parent.recharge.showAutoBuyResult(lingqianShareData.getAllEarnTotal(), lingqianShareData.getRegisterDays());
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        parent.recharge.showToast(errorMsg);
        parent.recharge.showAutoBuyResult(0, 0);
    }

    @Override
    public void onFinish() {
        parent.recharge.hideLoadingIndicator();
    }
}
