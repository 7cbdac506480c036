/*
 * Builds the logout request for LogoutTask, sending only the base class's parameters, and parses
 * the reply into a MessageInfo.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

class LogoutRequest extends InfoRequest {

	final LogoutTask task;

	LogoutRequest(LogoutTask task) {
		this.task = task;
	}

	@Override
	protected BaseInfo parseInfo(String res) throws HttpRequestException {
		return parseResponse(res);
	}

	@Override
	public String getUrl() {
		return "https://app.example/api/uc/logout";
	}

	/**
	 * parseInfo returns this MessageInfo, which matches the cast LogoutTask applies to the result.
	 */
	protected MessageInfo parseResponse(String res)
			throws HttpRequestException {
		return new MessageInfo(res);
	}

}
