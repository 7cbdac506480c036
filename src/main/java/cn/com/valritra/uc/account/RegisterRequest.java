/*
 * Builds the register_only_with_mobile request, which signs up with a mobile number and a
 * password, and parses the reply into a UserDetail. It takes its values through the constructor
 * instead of reading them from the owner. The caller passes in the password and mobile already
 * encrypted, plus the encrypt code.
 */
package cn.com.valritra.uc.account;

import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.UserDetail;
import cn.com.valritra.uc.request.HttpRequestException;
import cn.com.valritra.uc.request.base.InfoRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class RegisterRequest extends InfoRequest {

	final RegisterTask owner;
	final String password;
	final String mobile;
	final String encryptCode;

	RegisterRequest(RegisterTask owner, String password, String mobile,
			String encryptCode) {
		this.owner = owner;
		this.password = password;
		this.mobile = mobile;
		this.encryptCode = encryptCode;
	}

	@Override
	protected BaseInfo parseInfo(String jsonContent)
			throws HttpRequestException {
		return parseResult(jsonContent);
	}

	@Override
	public String getUrl() {
		return "https://android.p2p-platform.example/api/uc/register_only_with_mobile";
	}

	protected UserDetail parseResult(String jsonContent)
			throws HttpRequestException {
		UserDetail userDetail = new UserDetail(jsonContent);
		return userDetail;
	}

	@Override
	public List<NameValuePair> getParams() {
		List<NameValuePair> params = super.getParams();
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("mobile", mobile));
		// The encrypt code from the key reply is sent as _encrypt_code beside the two encrypted
		// fields.
		params.add(new BasicNameValuePair("_encrypt_code", encryptCode));
		return params;
	}
}
