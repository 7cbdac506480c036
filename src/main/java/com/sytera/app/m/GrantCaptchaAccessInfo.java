/*
 * Maps the snake_case keys of a captcha grant response onto camelCase fields through the JSONField
 * names.
 */
package com.sytera.app.m;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * img_url is the captcha image, field_value the captcha code sent back with the answer.
 */
public class GrantCaptchaAccessInfo extends Info {

    @JSONField(name = "img_url")
    private String imgUrl;

    /**
     * Null when the key is missing.
     */
    @JSONField(name = "field_value")
    private String fieldValue;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
