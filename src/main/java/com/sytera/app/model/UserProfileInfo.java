/*
 * The user's profile: account name, real name, the ID card number from idcard_no, mobile and
 * email. RealnameStatusCallback treats a non-empty realname, mobile or email as that item being
 * verified.
 */
package com.sytera.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytera.app.m.Info;

public class UserProfileInfo extends Info {

    private String name;

    /**
     * A null or empty value is saved as not verified by RealnameStatusCallback.
     */
    private String realname;

    @JSONField(name = "idcard_no")
    private String idcardNo;

    private String mobile;

    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
