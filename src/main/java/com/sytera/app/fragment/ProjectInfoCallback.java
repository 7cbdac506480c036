/*
 * Checks the project after a failed order for LanrenBuyFragment. A remaining amount of zero or
 * less opens the sold-out screen, and anything above shows a purchase-failed toast. If the project
 * cannot be loaded, it toasts and reloads the purchase data via getData. The loader is hidden in
 * every case.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.ProjectInfo;

class ProjectInfoCallback extends ApiCallback<ProjectInfo> {
    final LanrenBuyFragment fragment;

    ProjectInfoCallback(LanrenBuyFragment lanren,ApiErrorHandler h) {
        super(h);
        this.fragment = lanren;
    }

    @Override
    public void onSuccess(ProjectInfo responseInfo) {
        if (responseInfo.getRemainAmount() <= 0.0) {
            // open soldout
            fragment.openSoldOut();
        } else {
            fragment.showToast("购买失败");
        }
    }

    @Override
    public void onFailure(int status, String msg) {
        fragment.showToast("购买失败");
        fragment.getData();
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
