/*
 * Abstract Model base for list types; single-object parsing is a final empty method, so subclasses
 * cannot read fields from a JSONObject through it.
 */
package com.sytera.app.model;

import org.json.JSONObject;

public abstract class BaseListInfo extends Model {
    private static final long serialVersionUID = 6281463699847254195L;

    public BaseListInfo() {
        
    }

    public BaseListInfo(String json) {
        super(json);
    }

    @Override
    public final void fetchDataFromJsonObject(JSONObject dataObject) throws Exception {
        
    }
}
