/*
 * Serialises and parses id, name and mobile as a flat JSON object, without the code/message/data
 * envelope that BaseInfo uses. fromJson and getJson use the same three top-level keys, so one
 * object's output can be fed back into another.
 */
package cn.com.valritra.uc.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTokenInfo implements JsonParsable {
    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toString() {
        // super.toString() is Object's class-name-and-hash form, so it appears before the field
        // list.
        return super.toString() + "UserTokenInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    @Override
    public boolean fromJson(String json) {
        // Null input or malformed JSON returns false and leaves the fields unchanged; the parse
        // exception is swallowed. Keys missing from valid JSON become empty strings.
        boolean result = false;

        if (json != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                this.id = jsonObject.optString("id");
                this.name = jsonObject.optString("name");
                this.mobile = jsonObject.optString("mobile");
                result = true;
            } catch (JSONException e) {
            }
        }

        return result;
    }

    @Override
    public String getJson() {
        JSONObject jsonObject = new JSONObject();
        // Returned as-is if put fails, so callers get an empty string rather than null on error.
        String json = "";

        try {
            // A null field is dropped by put rather than written, so a fresh object serialises to
            // {}.
            jsonObject.put("id", this.id);
            jsonObject.put("name", this.name);
            jsonObject.put("mobile", this.mobile);
        } catch (JSONException e) {
            return json;
        }

        json = jsonObject.toString();

        return json;
    }
}
