package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.AssetInfo;

/**
 * Stores the fetched asset info on the owner before calling updateViews. onFinish ends both the
 * loading state and the pull-down refresh after either outcome.
 */
class AssetInfoCallback extends ApiCallback<AssetInfo> {
    final AssetFragment owner;

    AssetInfoCallback(AssetFragment owner, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.owner = owner;
    }

    @Override
    public void onSuccess(AssetInfo info) {
        owner.assetInfo = info;
        owner.updateViews();
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        owner.showToast(errorMessage);
    }

    @Override
    public void onFinish() {
        owner.finishLoading(true);
        owner.pullToRefreshListView.onPullDownRefreshComplete();
    }
}
