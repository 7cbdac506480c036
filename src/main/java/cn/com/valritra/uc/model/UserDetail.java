/*
 * Parses user details from the data object: id, name, email, mobile and a two-step login URL.
 * Missing keys become empty strings, and getJson returns null.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

public class UserDetail extends BaseInfo {
	public String id;
	public String name;
	public String email;
	public String mobile;
	public String twoStepLoginUrl; // 两步登录地址

	@Override
	public String getJson() {
		return null;
	}

	public UserDetail(String json) {
		super(json);
	}

	@Override
	protected void parseData(JSONObject data) {
		if (data != null) {
			this.id = data.optString("id");
			this.name = data.optString("name");
			this.email = data.optString("email");
			this.mobile = data.optString("mobile");
			this.twoStepLoginUrl = data.optString("two_step_login_url");
		}
	}
}
