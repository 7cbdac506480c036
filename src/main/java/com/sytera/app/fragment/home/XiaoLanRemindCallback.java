/*
 * Handles the reminder check for AccountFragment. When the response's needShow is 1, it records
 * the current time under REMINDER_CHECK_TIME_KEY. It then opens XiaolanRemindActivity and passes
 * the data under REMINDER_DATA_KEY. Any other value does nothing, and a failure shows its message
 * as a toast.
 */
package com.sytera.app.fragment.home;

import android.content.Intent;

import com.sytera.app.R;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.XiaoLanRemindeData;
import com.sytera.app.ui.XiaolanRemindActivity;
import com.sytera.app.utils.SharedPrefsUtils;

class XiaoLanRemindCallback extends ApiCallback<XiaoLanRemindeData> {
    final AccountFragment fragment;

    XiaoLanRemindCallback(AccountFragment fragment, ApiErrorHandler apiErrorHandler) {
        super(apiErrorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(XiaoLanRemindeData data) {
        if (data.getNeedShow() == 1) {
            //需要显示提醒,记录下时间戳
            SharedPrefsUtils.saveLong(this.fragment.activity, AccountFragment.REMINDER_CHECK_TIME_KEY, System.currentTimeMillis());

            Intent intent = new Intent(this.fragment.activity, XiaolanRemindActivity.class);
            intent.putExtra(AccountFragment.REMINDER_DATA_KEY, data);
            this.fragment.startActivity(intent);
            // Called right after startActivity() so that the fade-in and fade-out animations
            // replace the default transition.
            this.fragment.activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        this.fragment.showToast(message);
    }

    @Override
    public void onFinish() {
    }

}
