/*
 * Address record filled by hand from an org.json object. The base class reads id first, then this
 * class reads the user, status, contact and default-flag fields.
 */
package com.sytera.app.model;

import org.json.JSONObject;

/**
 * 地址栏
 */
public class JifenMallAddressInfo extends BaseInfo {

    private static final long serialVersionUID = 3570199260693814323L;

    /**
     * 用户ID
     */
    public int userId;

    /**
     * 默认的地址于其他的地址状态不一样
     */
    public int status;

    /**
     * 收货人
     */
    public String receiver;

    /**
     * 联系电话
     */
    public String phone;

    /**
     * 收货地址
     */
    public String address;

    /**
     * 邮编
     */
    public String zipCode;

    /**
     * 是否默认地址
     */
    public boolean isDefault;

    @Override
    public void fetchDataFromJsonObject(JSONObject dataObject) throws Exception {
        // Runs first so that id is set. The base call skips a null object, but the reads below
        // call dataObject directly and need it non-null.
        super.fetchDataFromJsonObject(dataObject);
        userId = dataObject.optInt("user_id");
        status = dataObject.optInt("status");
        receiver = dataObject.optString("receiver");
        phone = dataObject.optString("phone");
        address = dataObject.optString("address");
        zipCode = dataObject.optString("zipcode");
        // Only an is_default of exactly 1 marks the default address. Values 0, 2 or a missing key
        // (optInt gives 0) all leave isDefault false.
        isDefault = dataObject.optInt("is_default") == 1;
    }

    @Override
    public String toString() {
        return super.toString() + "JifenMallAddressInfo [userId=" + userId + ", status=" + status + ", receiver="
                + receiver + ", phone=" + phone + ", address=" + address + ", zipCode=" + zipCode + ", isDefault="
                + isDefault + "]";
    }
}
