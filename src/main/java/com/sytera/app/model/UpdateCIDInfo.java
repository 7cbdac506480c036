/*
 * Reply to a CID update, holding just the status number the server returns.
 */
package com.sytera.app.model;

import com.sytera.app.m.Info;

public class UpdateCIDInfo extends Info {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
