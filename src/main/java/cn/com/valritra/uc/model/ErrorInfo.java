/*
 * Error response that keeps only BaseInfo's code, message and hasData; data contents are ignored.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

public class ErrorInfo extends BaseInfo {
	public ErrorInfo(String json) {
		super(json);
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	protected void parseData(JSONObject data) {

	}
}
