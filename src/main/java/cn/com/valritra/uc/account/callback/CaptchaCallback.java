/*
 * Reports either a CaptchaInfo on success or a failure code with message.
 */
package cn.com.valritra.uc.account.callback;

import cn.com.valritra.uc.model.CaptchaInfo;

/**
 * 验证码请求回调
 */
public interface CaptchaCallback {
    void onCaptchaSuccess(CaptchaInfo info);

    void onCaptchaFailure(int code, String msg);
}
