/*
 * Builds the HTTP request that binds a mobile number using a verification code. It pulls both
 * values from the owning BindMobileTask when the parameters are assembled, and wraps the raw
 * response text in a MessageInfo.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class BindMobileRequest extends InfoRequest {

	final BindMobileTask task;

	BindMobileRequest(BindMobileTask task) {
		this.task = task;
	}

	@Override
	protected BaseInfo parseInfo(String res) throws HttpRequestException {
		return parseResponse(res);
	}

	@Override
	public String getUrl() {
		return "https://app.example/api/uc/safe/bind_mobile";
	}

	protected MessageInfo parseResponse(String res)
			throws HttpRequestException {
		return new MessageInfo(res);
	}

	@Override
	public List<NameValuePair> getParams() {
		// Appends mobile and vcode to the base parameters; both are read from the task at this
		// moment, so bind() must have stored them first.
		List<NameValuePair> params = super.getParams();
		params.add(new BasicNameValuePair("mobile", task.mobile));
		params.add(new BasicNameValuePair("vcode", task.vcode));
		return params;
	}

}
