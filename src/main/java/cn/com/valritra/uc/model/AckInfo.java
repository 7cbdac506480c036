/*
 * Response type that keeps only BaseInfo's code, message and hasData; data contents are ignored
 * and getJson returns null.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

/**
 * 响应结果
 * 
 */
public class AckInfo extends BaseInfo {

	public AckInfo() {
	}

	public AckInfo(String json) {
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
