/*
 * Holds the optional parameters nested inside a push message, such as a target id, a page url,
 * share texts and update details, parsed from JSON in the constructor. Null or empty input and
 * unparseable JSON leave every field at its default, so the string fields are null and forceUpdate
 * is 0.
 */
package com.sytera.app.push;

import com.sytera.app.model.Jsonable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushParamsInfo implements Jsonable {
	
	public String id;
	public String title;
	public String version;
	public String url;
	public String desc;
	public int forceUpdate;
	public String shareTitle;
	public String shareContent;
	public String shareUrl;
	public String shareImageUrl;
	public String channelCode;
	public String channelName;

	public PushParamsInfo(String json) {
		fromJson(json);
	}

	@Override
	public boolean fromJson(String json) {
		// Returns false without touching any field; this is the path taken when the push has no
		// params key.
		if (json == null || json.length() == 0) {
			return false;
		}
		try {
			JSONObject obj = new JSONObject(json);
			this.id = obj.optString("id", "");
			this.title = obj.optString("title");
			this.version = obj.optString("version");
			this.url = obj.optString("url");
			this.desc = obj.optString("desc");
			// A missing or non-numeric value gives 0; PushReceiver treats any positive value as a
			// forced update.
			this.forceUpdate = obj.optInt("force_update");
			this.shareTitle = obj.optString("share_title");
			this.shareContent = obj.optString("share_content");
			this.shareUrl = obj.optString("share_url");
			this.shareImageUrl = obj.optString("share_img_url");
			this.channelCode = obj.optString("channel_code");
			this.channelName = obj.optString("channel_name");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public String getJson() {
		return null;
	}

	@Override
	public String toString() {
		return "PushParamsInfo [id=" + id + ", title=" + title + ", version="
				+ version + ", url=" + url + ", desc=" + desc
				+ ", forceUpdate=" + forceUpdate + ", shareTitle=" + shareTitle
				+ ", shareContent=" + shareContent + ", shareUrl=" + shareUrl
				+ ", shareImageUrl=" + shareImageUrl + ", channelCode="
				+ channelCode + ", channelName=" + channelName + "]";
	}

}
