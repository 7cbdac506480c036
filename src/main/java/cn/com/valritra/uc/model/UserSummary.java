/*
 * Parses id, name and mobile from the data object; a missing key becomes an empty string, and
 * getJson returns null.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

/**
 * 用户简要信息，仅包含用户的ID用户名和手机号。
 * 
 */
public class UserSummary extends BaseInfo {

	public String id;
	public String name;
	public String mobile;

	@Override
	public String getJson() {
		return null;
	}

	public UserSummary(String json) {
		super(json);
	}

	@Override
	protected void parseData(JSONObject data) {
		if (data != null) {
			this.id = data.optString("id");
			this.name = data.optString("name");
			this.mobile = data.optString("mobile");
		}
	}

}
