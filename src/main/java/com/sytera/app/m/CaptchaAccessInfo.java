/*
 * Carries a captcha image address and its code, read from the "captcha_url" and "captcha_code"
 * keys. Both stay null when the response leaves them out.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

public class CaptchaAccessInfo extends Info {

    @JSONField(name = "captcha_url")
    private String captchaUrl;

    @JSONField(name = "captcha_code")
    private String captchaCode;

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setCaptchaUrl(String captchaUrl) {
        this.captchaUrl = captchaUrl;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }
}
