package com.sytera.app.fragment;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.PrjRepayInfo;
import com.sytera.app.model.RepayListInfo;

/**
 * Stores a project's repayment schedule under the key the fragment reads, then fills the table.
 */
class PrjRepayCallback extends ApiCallback<RepayListInfo> {

    final PrjRepayFragment fragment;

    PrjRepayCallback(PrjRepayFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RepayListInfo info) {
        fragment.repayInfo = info;
        WeakCache.save(PrjRepayInfo.class.getName() + "-" + fragment.repayId, info);
        fragment.updateViews();
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.showToast(message);
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
    }
}
