/*
 * Describes a request to the captcha access endpoint. The response body is wrapped in a
 * CaptchaData, because parseInfo hands the raw content straight to buildResponse.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.CaptchaData;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

public class CaptchaAccessRequest extends InfoRequest {
	@Override
	protected BaseInfo parseInfo(String content) throws HttpRequestException {
		return buildResponse(content);
	}

	/**
	 * Protected, so a subclass can override it to change how the content is wrapped; parseInfo
	 * picks up the override.
	 */
	protected CaptchaData buildResponse(String content)throws HttpRequestException {
		return new CaptchaData(content);
	}

	@Override
	public String getUrl() {
		return "https://accounts.example/captcha/access";
	}
}
