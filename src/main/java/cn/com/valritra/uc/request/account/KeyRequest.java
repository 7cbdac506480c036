/*
 * Describes a request to the get_key endpoint. parseInfo passes the raw response body to
 * buildResponse, which wraps it in a LoginPrepInfo.
 */
package cn.com.valritra.uc.request.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

public class KeyRequest extends InfoRequest {
	@Override
	protected BaseInfo parseInfo(String content) throws HttpRequestException {
		return buildResponse(content);
	}

	/**
	 * The return type is narrowed to LoginPrepInfo; parseInfo widens it back to BaseInfo for the
	 * base class.
	 */
	protected LoginPrepInfo buildResponse(String content)
			throws HttpRequestException {
		return new LoginPrepInfo(content);
	}

	@Override
	public String getUrl() {
		return "https://app-api.example/api/uc/get_key";
	}
}
