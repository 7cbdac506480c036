/*
 * Builds the register_send_mobile_code request, which asks the server to text a code to a mobile
 * number before registration, and parses the JSON reply into a MessageInfo.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SendMobileCodeRequest extends InfoRequest {

	final SendMobileCodeTask owner;

	SendMobileCodeRequest(SendMobileCodeTask owner) {
		this.owner = owner;
	}

	@Override
	protected BaseInfo parseInfo(String jsonContent)
			throws HttpRequestException {
		return parseResult(jsonContent);
	}

	@Override
	public String getUrl() {
		return "https://android.p2p-platform.example/api/uc/register_send_mobile_code";
	}

	protected MessageInfo parseResult(String jsonContent)
			throws HttpRequestException {
		MessageInfo info = new MessageInfo(jsonContent);
		return info;
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = super.getParams();
		// Only the mobile is added, read from the owning task at the moment the parameters are
		// built.
		params.add(new BasicNameValuePair("mobile", owner.mobile));
		return params;
	}

}
