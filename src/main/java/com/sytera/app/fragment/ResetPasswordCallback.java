/*
 * Handles the outcome of the password change sent by ResetPasswordFragment.submitReset. The user
 * is logged out both on success and on an expired session.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.TaskCallback;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

class ResetPasswordCallback implements TaskCallback {
    final ResetPasswordFragment fragment;

    ResetPasswordCallback(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        UserSession.logout(this.fragment.activity);
        UiHelper.gotoShowResult(this.fragment.activity, 1, "修改成功", "修改成功", "密码修改成功\n为了您的安全，请重新登录。", 8, 0, "确认并登录", "");
    }

    @Override
    public void onFailure(int code, String message) {
        // Undoes the startLoading from submitReset before either failure branch runs.
        this.fragment.hideLoadingIndicator();
        LogUtils.d(this, code + "");
        // -1001: the session has expired
        if(code == -1001) {
            UserSession.logout(this.fragment.activity);
            this.fragment.showToast("会话已过期，请重新登录");
            UiHelper.gotoLogin(this.fragment.activity, true);
        } else {
            UiHelper.toast(this.fragment.activity, message);
            // Clearing the captcha field also disables the submit button through the fragment's
            // afterTextChanged. A fresh captcha then replaces the one the server has just checked.
            this.fragment.captchaEdit.setText("");
            this.fragment.refreshCaptcha();
        }

    }
}
