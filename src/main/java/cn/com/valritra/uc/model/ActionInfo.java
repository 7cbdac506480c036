/*
 * Response type that keeps only BaseInfo's code, message and hasData; its data object and getJson
 * are unused.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

public class ActionInfo extends BaseInfo {
	public ActionInfo(String json) {
		super(json);
	}

	@Override
	protected void parseData(JSONObject data) {

	}

	@Override
	public String getJson() {
		return null;
	}
}
