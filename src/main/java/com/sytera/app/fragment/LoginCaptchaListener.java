/*
 * Receives captcha fetch results for LoginFragment. On success it stores the captcha info in the
 * fragment and shows the image, revealing the captcha row on first use; on failure it only toasts
 * the message.
 */
package com.sytera.app.fragment;

import android.view.View;

import cn.com.valritra.uc.account.callback.CaptchaCallback;
import cn.com.valritra.uc.model.CaptchaInfo;

import com.sytera.app.R;
import com.sytera.app.utils.UiHelper;

class LoginCaptchaListener implements CaptchaCallback {

    final LoginFragment login;

    LoginCaptchaListener(LoginFragment login) {
        this.login = login;
    }

    @Override
    public void onCaptchaSuccess(CaptchaInfo captcha) {
        login.captchaData = captcha;
        // The reveal block runs only while the row is not shown, so later refreshes just swap the
        // image. It moves password focus to the captcha field and drops the password's Go handler
        // so Go cannot submit without a captcha. It also disables login until afterTextChanged
        // sees captcha text.
        if (!login.captchaWrapper.isShown()) {
            login.captchaWrapper.setVisibility(View.VISIBLE);
            login.passwordInput.setNextFocusForwardId(R.id.login_et_captcha);
            login.passwordInput.setOnEditorActionListener(null);
            login.loginButton.setEnabled(false);
        }
        login.captchaImage.setImageBitmap(captcha.getCaptcha());
    }

    @Override
    public void onCaptchaFailure(int code, String message) {
        UiHelper.toast(login.getActivity(), message);
    }
}
