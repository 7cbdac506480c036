/*
 * Message response that keeps only BaseInfo's code, message and hasData; data contents are
 * ignored.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

public class MessageInfo extends BaseInfo {
	public MessageInfo(String json) {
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
