/*
 * Handles LoginTask outcomes for LoginFragment. On success, it binds the push client id to the
 * user when one exists, then refreshes real-name status; LoginSuccessRunnable continues from there
 * and hides the loading indicator. Every failure path hides the indicator at once.
 */
package com.sytera.app.fragment;

import android.text.TextUtils;

import cn.com.valritra.uc.account.callback.LoginCallback;
import cn.com.valritra.uc.model.UserTokenInfo;

import com.igexin.sdk.PushManager;
import com.sytera.app.push.PushHelper;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

class LoginResultListener implements LoginCallback {

    final LoginFragment login;

    LoginResultListener(LoginFragment login) {
        this.login = login;
    }

    @Override
    public void onLoginSuccess(UserTokenInfo token) {

        String clientId = PushManager.getInstance().getClientid(login.activity);
        if (!TextUtils.isEmpty(clientId)) //绑定用户ID
            PushHelper.bindCID(login.activity, clientId);

        UserSession.refreshRealnameStatus(new LoginSuccessRunnable(this));
    }

    @Override
    public void onLoginError(int code, String message) {
        login.hideLoadingIndicator();
        // Counts repeated -1020 errors: with failCount 0 it becomes 1 and a toast shows; from 1 to
        // 2 and beyond, a dialog offers the forgot-password screen instead.
        if (code == -1020) {
            login.failCount++;
            if (login.failCount < 2) {
                UiHelper.toast(login.getActivity(), message);
            } else {
                AppDialog dialog = new AppDialog.Builder(login.activity)
                        .setTitle("提示")
                        .setMessage("用户名或密码错误，是否忘记密码？")
                        .setPositiveButton("忘记密码", new ForgetPasswordDialogListener(this))
                        .setNegativeButton("重新输入", null)
                        .create();
                dialog.show();
            }
        } else {
            UiHelper.toast(login.getActivity(), message);
        }
    }

    @Override
    public void onNeedCaptcha() {
        login.hideLoadingIndicator();
        // The fetched captcha reaches LoginCaptchaListener, which reveals the row and disables
        // login until a captcha is typed.
        login.refreshCaptcha();
    }

    @Override
    public void onWrongCaptcha(String message) {
        login.hideLoadingIndicator();
        UiHelper.toast(login.getActivity(), message);

        login.refreshCaptcha();
    }
}
