/*
 * Builds the register_send_voice_code request, which asks the server to send a voice code to a
 * mobile number, and parses the JSON reply into a MessageInfo.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.MessageInfo;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SendVoiceCodeRequest extends InfoRequest {

	final SendVoiceCodeTask owner;

	SendVoiceCodeRequest(SendVoiceCodeTask owner) {
		this.owner = owner;
	}

	@Override
	protected BaseInfo parseInfo(String jsonContent)
			throws HttpRequestException {
		return parseResult(jsonContent);
	}

	@Override
	public String getUrl() {
		return "https://android.p2p-platform.example/api/uc/register_send_voice_code";
	}

	protected MessageInfo parseResult(String jsonContent)
			throws HttpRequestException {
		MessageInfo info = new MessageInfo(jsonContent);
		return info;
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = super.getParams();
		// Unlike the reset-password voice request, this one adds no name_flag and sends only the
		// mobile from the owning task.
		params.add(new BasicNameValuePair("mobile", owner.mobile));
		return params;
	}

}
