/*
 * Builds the request that asks reset_password/send_voice_code to send a password-reset voice code
 * to a mobile number, and parses the reply into a MessageInfo. The mobile is read from the owning
 * ResetVoiceCodeTask when getParams runs.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class ResetVoiceCodeRequest extends InfoRequest {

	final ResetVoiceCodeTask owner;

	ResetVoiceCodeRequest(ResetVoiceCodeTask owner) {
		this.owner = owner;
	}

	@Override
	protected BaseInfo parseInfo(String jsonContent)
			throws HttpRequestException {
		return parseResult(jsonContent);
	}

	@Override
	public String getUrl() {
		return "https://android.p2p-platform.example/api/uc/reset_password/send_voice_code";
	}

	protected MessageInfo parseResult(String jsonContent)
			throws HttpRequestException {
		MessageInfo info = new MessageInfo(jsonContent);
		return info;
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = super.getParams();
		params.add(new BasicNameValuePair("mobile", owner.mobile));
		// name_flag is sent as the fixed value "1" next to the mobile.
		params.add(new BasicNameValuePair("name_flag", "1"));
		return params;
	}

}
