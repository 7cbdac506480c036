/*
 * Runs after a successful login once the real-name status refresh finishes. It hides loading and
 * saves the username for the next prefill. It then goes home when toHome is set, opens
 * gesture-password setup when none exists, and otherwise goes back.
 */
package com.sytera.app.fragment;

import com.sytera.app.LApplication;
import com.sytera.app.utils.GesturePassword;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;

class LoginSuccessRunnable implements Runnable {

    final LoginResultListener listener;

    LoginSuccessRunnable(LoginResultListener listener) {
        this.listener = listener;
    }


    @Override
    public void run() {
        listener.login.hideLoadingIndicator();
        SharedPrefsUtils.saveString(listener.login.activity, "com.sytera.app.key.LAST_NAME", listener.login.username);
        if (listener.login.toHome) {
            UiHelper.gotoHomeClearTop(listener.login.activity);
        } else if (!GesturePassword.hasPass(LApplication.getLApplication())) {
            listener.login.openGesturePass();
        } else {
            listener.login.goBack();
        }
    }
}
