/*
 * Callback for the update check started from MoreFragment. On success it opens the update dialog
 * only when doesNeedUpdate passes; otherwise a toast reports that the version is current. Failures
 * show the returned message, and onFinish hides the fragment's loading indicator.
 */
package com.sytera.app.fragment;

import android.text.TextUtils;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.UpdateData;
import com.sytera.app.utils.AppUpdateUtil;
import com.sytera.app.utils.UiHelper;

class UpdateCheckCallback extends ApiCallback<UpdateData> {

    final MoreFragment fragment;

    UpdateCheckCallback(MoreFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UpdateData item) {
        if (doesNeedUpdate(item)) {
            fragment.showUpdateDialog(item);
        } else {
            UiHelper.toast(fragment.getActivity(), "当前版本已经是最新版本");
        }
    }

    /**
     * Requires a non-empty URL and version before asking AppUpdateUtil to compare the version and
     * channel code. The empty checks short-circuit, so needUpdate never sees an empty version.
     */
    private boolean doesNeedUpdate(UpdateData data) {
        return !TextUtils.isEmpty(data.getUrl())
                && !TextUtils.isEmpty(data.getVersion())
                && AppUpdateUtil.needUpdate(fragment.getActivity(), data.getVersion(),
                        data.getChannelCode());
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.showToast(msg);
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }
}
