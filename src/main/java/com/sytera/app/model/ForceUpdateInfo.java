/*
 * Holds an update notice in five public String fields, read and written by hand with org.json.
 * fromJson fills the fields from JSON text and reports success. getJson writes them back under the
 * same snake_case keys.
 */
package com.sytera.app.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForceUpdateInfo extends BaseInfo {

    private static final long serialVersionUID = -8997665165760246824L;
    public String version;
    public String desc;
    public String url;
    public String channelCode;
    public String channelName;

    public ForceUpdateInfo() {
        
    }

    public ForceUpdateInfo(String json) {
        super(json);
    }

    @Override
    public boolean fromJson(String infoJson) {
        boolean ok = false;
        // Null or empty text returns false and leaves every field untouched.
        if (!TextUtils.isEmpty(infoJson)) {
            JSONObject repJson;
            try {
                // Only this constructor can throw here. optString gives an empty string for a
                // missing key, so a valid object without version still returns true.
                repJson = new JSONObject(infoJson);
                version = repJson.optString("version");
                desc = repJson.optString("desc");
                url = repJson.optString("url");
                channelCode = repJson.optString("channel_code");
                channelName = repJson.optString("channel_name");
                ok = true;
            } catch (JSONException e) {
                e.printStackTrace();
                ok = false;
            }
        }
        return ok;
    }

    @Override
    public String getJson() {
        try {
            // org.json drops a key put with a null value, so null fields are absent from the
            // output; fromJson then reads them back as empty strings.
            JSONObject repJson = new JSONObject();
            repJson.put("version", version);
            repJson.put("desc", desc);
            repJson.put("url", url);
            repJson.put("channel_code", channelCode);
            repJson.put("channel_name", channelName);
            return repJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers of getJson must handle a null return.
        return null;
    }

    @Override
    public String toString() {
        return "ForceUpdateInfo [version=" + version + ", desc=" + desc + ", url=" + url + ", channelCode="
                + channelCode + ", channelName=" + channelName + "]";
    }
}
