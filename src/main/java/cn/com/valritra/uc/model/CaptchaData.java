/*
 * Parses a captcha response whose data holds img_url, field_name and field_value; a missing key
 * becomes an empty string via optString.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

public class CaptchaData extends BaseInfo {

	public String imgUrl;

	public String fieldName;

	public String fieldValue;

	public CaptchaData(String json) {
		super(json);
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	protected void parseData(JSONObject data) {
		if (data != null) {
			this.imgUrl = data.optString("img_url");
			this.fieldName = data.optString("field_name");
			this.fieldValue = data.optString("field_value");
		}
	}

}
