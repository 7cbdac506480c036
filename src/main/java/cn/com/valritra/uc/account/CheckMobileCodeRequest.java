/*
 * Builds the request that posts a mobile number and the code the user typed to the
 * register_check_mobile_code endpoint, and parses the JSON reply into a MessageInfo. It reads both
 * values from the owning CheckMobileCodeTask when getParams runs, so the task must store them
 * first.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class CheckMobileCodeRequest extends InfoRequest {

	final CheckMobileCodeTask owner;

	CheckMobileCodeRequest(CheckMobileCodeTask owner) {
		this.owner = owner;
	}

	@Override
	protected BaseInfo parseInfo(String jsonContent)
			throws HttpRequestException {
		return parseResult(jsonContent);
	}

	@Override
	public String getUrl() {
		return "https://android.p2p-platform.example/api/uc/register_check_mobile_code";
	}

	protected MessageInfo parseResult(String jsonContent)
			throws HttpRequestException {
		MessageInfo info = new MessageInfo(jsonContent);
		return info;
	}

	@Override
	public List<NameValuePair> getParams() {
		// The inherited parameters come first, and mobile and vcode are appended to that list.
		List<NameValuePair> params = super.getParams();
		params.add(new BasicNameValuePair("mobile", owner.mobile));
		params.add(new BasicNameValuePair("vcode", owner.vcode));
		return params;
	}

}
