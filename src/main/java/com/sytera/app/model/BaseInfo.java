/*
 * Base for single-object Model types. List parsing is fixed as a final no-op that subclasses
 * cannot override, and the common integer id is read from the object.
 */
package com.sytera.app.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseInfo extends Model implements Serializable {
    private static final long serialVersionUID = -4874611155941459234L;

    public BaseInfo() {
        
    }

    public BaseInfo(String json) {
        super(json);
    }

    @Override
    public final void fetchDataListFromJsonArray(JSONArray dataArray) throws Exception {
        
    }

    /**
     * A null object is skipped; optInt sets id to 0 when the key is missing or not numeric.
     */
    @Override
    public void fetchDataFromJsonObject(JSONObject dataObject) throws Exception {
        if (dataObject != null) {
            id = dataObject.optInt("id");
        }
    }
}
