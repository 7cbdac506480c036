/*
 * Builds the HTTP request that binds a real name and ID card number for the BindIdCardTask that
 * owns it. It reads both values from the task's fields when the parameters are assembled, and
 * wraps the raw response text in a MessageInfo.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class BindIdCardRequest extends InfoRequest {

	final BindIdCardTask task;

	BindIdCardRequest(BindIdCardTask task) {
		this.task = task;
	}

	@Override
	protected BaseInfo parseInfo(String res) throws HttpRequestException {
		return parseResponse(res);
	}

	@Override
	public String getUrl() {
		return "https://app.example/api/user/idcard_bind";
	}

	protected MessageInfo parseResponse(String res)
			throws HttpRequestException {
		return new MessageInfo(res);
	}

	@Override
	public List<NameValuePair> getParams() {
		// Starts from the base class's parameter list and appends the two task fields, so bind()
		// must have stored them before the request runs.
		List<NameValuePair> params = super.getParams();
		params.add(new BasicNameValuePair("realName", task.realName));
		params.add(new BasicNameValuePair("idCardNo", task.idCardNo));
		return params;
	}

}
