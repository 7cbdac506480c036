/*
 * Name/value pair that can be used wherever Apache's NameValuePair is expected, and that can be
 * serialized. Equality requires both names and both values to be non-null and equal, while
 * isSameName compares only the names.
 */
package com.sytera.app.http;

import java.io.Serializable;

import org.apache.http.NameValuePair;

public class GatewayParam implements Serializable, NameValuePair {

    private static final long serialVersionUID = 4572402593851206394L;
    private String mName;
    private String mValue;

    public GatewayParam(String name, String value) {
        this.mName = name;
        this.mValue = value;
    }

    @Override
    public String toString() {
        return "GatewayParam{" +
                "mName='" + mName + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        // Any null name or value makes the pair unequal even to itself, so pairs with null values
        // never match.
        if (!(o instanceof GatewayParam)
                || ((GatewayParam) o).getName() == null
                || ((GatewayParam) o).getValue() == null
                || this.getName() == null
                || this.getValue() == null) {
            return false;
        }
        return ((GatewayParam) o).mName.equals(mName) && ((GatewayParam) o).mValue.equals(mValue);
    }

    /**
     * Compares names only and ignores values, so (id, 1) and (id, 2) match. Returns false when the
     * argument or either name is null.
     */
    public boolean isSameName(GatewayParam param) {
        return param != null && param.getName() != null && this.getName() != null
                && this.getName().equals(param.getName());
    }
}
