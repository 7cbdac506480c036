/*
 * Bridges a grant request from an external account library into the base captcha dialog.
 * onNeedGrant keeps the library's retry task and posts a PendingCall to the UI thread.
 */
package com.sytera.app.fragment.base;

import cn.com.valritra.uc.account.ResultTask;
import cn.com.valritra.uc.account.callback.GrantCallback;

import com.sytera.app.http.ApiRequest;

public class GrantFragment extends ServiceFragment implements GrantCallback {
    private ResultTask grantRetry;

    @Override
    public boolean onNeedGrant(int errCode, String message, ResultTask retry) {
        this.grantRetry = retry;
        activity.runOnUiThread(new PendingCall(this, errCode, message));
        return true;
    }

    @Override
    protected void onGrantSuccess(ApiRequest callback) {
        if(callback != null) {
            super.onGrantSuccess(callback);
        } else if(grantRetry != null) {
            grantRetry.retry();
        }
    }
}
