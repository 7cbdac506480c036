/*
 * Plain holder pairing a captcha bitmap with its code string; it is not parsed from JSON and does
 * not extend BaseInfo.
 */
package cn.com.valritra.uc.model;

import android.graphics.Bitmap;

public class CaptchaInfo {
	private Bitmap captcha;
	private String captchaCode;
	
	public Bitmap getCaptcha() {
		return captcha;
	}
	public void setCaptcha(Bitmap captcha) {
		this.captcha = captcha;
	}
	public String getCaptchaCode() {
		return captchaCode;
	}
	public void setCaptchaCode(String captchaCode) {
		this.captchaCode = captchaCode;
	}
	
}
