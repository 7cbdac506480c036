/*
 * Parses the response read before logging in: data.encrypt supplies an encrypted field's name,
 * value and public key, and data.captcha supplies a captcha field's name, value and image URL.
 * Each nested object is optional; if one is missing, its fields stay null.
 */
package cn.com.valritra.uc.model;

import org.json.JSONObject;

import cn.com.valritra.uc.util.StreamUtils;

/**
 * 登录信息
 * 
 */
public class LoginPrepInfo extends BaseInfo {

	public String encryptFieldName; // 加密字段名
	public String encryptFieldValue;// 加密字段值
	public String publicKey; // 公钥

	public String captchaFieldName;// 验证码字段名
	public String captchaFieldValue;// 验证码字段值
	public String captchaImgUrl;

	public LoginPrepInfo(String json) {
		super(json);
	}

	/**
	 * 是否需要输入验证码
	 * 
	 * @return
	 */
	public boolean needCaptcha() {
		// True only when a captcha object was present and its img_url is non-empty according to
		// StreamUtils.isEmpty; a missing captcha object leaves captchaImgUrl null.
		return !StreamUtils.isEmpty(captchaImgUrl);
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	protected void parseData(JSONObject data) {
		if (data != null) {
			// optJSONObject returns null for a missing key or a value that is not an object, so
			// either case skips the block.
			JSONObject encrypt = data.optJSONObject("encrypt");
			if (encrypt != null) {
				this.encryptFieldName = encrypt.optString("field_name");
				this.encryptFieldValue = encrypt.optString("field_value");
				this.publicKey = encrypt.optString("public_key");
			}

			JSONObject captcha = data.optJSONObject("captcha");
			if (captcha != null) {
				this.captchaFieldName = captcha.optString("field_name");
				this.captchaFieldValue = captcha.optString("field_value");
				this.captchaImgUrl = captcha.optString("img_url");
			}
		}
	}

}
