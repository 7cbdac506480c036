/*
 * Holder for a captcha bitmap, label and text set by callers; it has no JSON constructor and
 * ignores the data object.
 */
package cn.com.valritra.uc.model;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * 验证码
 * 
 */
public class CaptchaImageInfo extends BaseInfo {

	public Bitmap bitmap;
	public String label;
	public String text;

	@Override
	public String getJson() {
		return null;
	}

	@Override
	protected void parseData(JSONObject data) {

	}

}
