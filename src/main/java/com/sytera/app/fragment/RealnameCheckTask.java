/*
 * Decides what the mobile verification screen does after VerifyMobileFragment hands this task to
 * UserSession.refreshRealnameStatus: leave, skip ahead, or show the form.
 */
package com.sytera.app.fragment;

import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

class RealnameCheckTask implements Runnable {
    final VerifyMobileFragment fragment;

    RealnameCheckTask(VerifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UiHelper.dismissDialog();
        boolean realnameVerified = UserSession.isRealnameVerified(this.fragment.activity);
        boolean mobileVerified = UserSession.isMobileVerified(this.fragment.activity);
        // Real-name status takes priority over mobile status. A user with both verified only gets
        // the message, and the activity closes.
        if(realnameVerified) {
            UiHelper.toast(this.fragment.activity, "已完成实名认证");
            this.fragment.activity.finish();
        } else if(mobileVerified) {
            this.fragment.gotoIdcardBind();
        } else {
            this.fragment.initViews();
        }

    }
}
