/*
 * Four outcomes: success with a UserTokenInfo, captcha needed, wrong captcha with message, or
 * error with code.
 */
package cn.com.valritra.uc.account.callback;

import cn.com.valritra.uc.model.UserTokenInfo;

/**
 * 登录回调
 */
public interface LoginCallback {
    void onLoginSuccess(UserTokenInfo info);
    void onNeedCaptcha();
    void onWrongCaptcha(String msg);
    void onLoginError(int code, String msg);
}
