/*
 * Handles the reply to the wallet purchase sent by LingqianRechargeFragment.buyLingqian. On
 * success it chains a share-data request, passing no error handler, because LingqianShareCallback2
 * handles its own failure. On failure it asks the fragment to retry, and only shows the
 * purchase-failure screen and closes the activity once retries are spent.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.SimpleInfo;

class LingqianBuyCallback2 extends ApiCallback<SimpleInfo> {

    final LingqianRechargeFragment recharge;
    final String queryId;

    LingqianBuyCallback2(LingqianRechargeFragment recharge, ApiErrorHandler errorHandler, String queryId) {
        super(errorHandler);
        this.recharge = recharge;
        this.queryId = queryId;
    }

    @Override
    public void onSuccess(SimpleInfo simpleInfo) {
        recharge.addRequest(RequestFactory.createLingqianShareRequest(new LingqianShareCallback2(this, null)));
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // retryCheck returns true when it has queued another attempt, which re-sends the purchase
        // for the same queryId.
        if (!recharge.retryCheck(queryId)) {
            recharge.showBuyFailure();
            recharge.activity.finish();
        }
    }

    @Override
    public void onFinish() {
        recharge.hideLoadingIndicator();
    }
}
