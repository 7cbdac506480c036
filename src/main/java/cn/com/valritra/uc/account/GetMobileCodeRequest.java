/*
 * Builds the request that asks the server to send a verification code to a mobile number. It reads
 * the number from the owning GetMobileCodeTask and wraps the reply in a MessageInfo.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GetMobileCodeRequest extends InfoRequest {

	final GetMobileCodeTask task;

	GetMobileCodeRequest(GetMobileCodeTask task) {
		this.task = task;
	}

	@Override
	protected BaseInfo parseInfo(String res) throws HttpRequestException {
		return parseResponse(res);
	}

	@Override
	public String getUrl() {
		return "https://app.example/api/uc/safe/bind_mobile_send_code";
	}

	protected MessageInfo parseResponse(String res)
			throws HttpRequestException {
		return new MessageInfo(res);
	}

	@Override
	public List<NameValuePair> getParams() {
		// Only the mobile field is appended to the base parameters; it is read at request time,
		// after getVMobileCode() stored it.
		List<NameValuePair> params = super.getParams();
		params.add(new BasicNameValuePair("mobile", task.mobile));
		return params;
	}

}
