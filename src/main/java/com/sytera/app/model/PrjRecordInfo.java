/*
 * Record holding a name, a time string and a long amount, parsed from a JSON object.
 */
package com.sytera.app.model;

import org.json.JSONObject;

public class PrjRecordInfo extends BaseInfo {

	private static final long serialVersionUID = -5407252982220612421L;
	
	public PrjRecordInfo() {
		super();
	}

	public PrjRecordInfo(String JsonString) {
		super(JsonString);
	}
	
	public String name;
	
	public String time;
	
	public long amount;
	
	

	@Override
	public void fetchDataFromJsonObject(JSONObject obj) throws Exception {
		// Missing keys become an empty string or 0 through the opt calls. Unlike PageListInfo,
		// this does not call the superclass parser.
		name = obj.optString("name");
		time = obj.optString("time");
		amount = obj.optLong("amount");
	}

	@Override
	public String toString() {
		return "PrjRecordInfo [name=" + name + ", time=" + time + ", amount="
				+ amount + "]";
	}
	

}
