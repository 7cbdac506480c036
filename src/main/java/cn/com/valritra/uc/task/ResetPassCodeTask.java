/*
 * Asks the server to send a reset-password code to a mobile number. validate builds the request
 * and checks the number; doRequest posts name, mobile, verify code and captcha, then reports the
 * reply directly rather than through dispatchResult.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.ResetPasswordSendMobileCodeRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.VoidInfo;

public class ResetPassCodeTask<T extends BaseInfo> extends BaseTask<BaseInfo> {
	
	private static final String TAG = "DUCOptResetPassCode";
	private String name;
	private String mobile;
	private String verifyCode;
	private String captchaCode;
	
	public ResetPassCodeTask(Context context, TaskCallback<BaseInfo> callback) {
		super(context, callback);
	}

	public void setResetPassCodeParams(String name, String mobile, String verifyCode, String captchaCode) {
		this.name = name;
		this.mobile = mobile;
		this.verifyCode = verifyCode;
		this.captchaCode = captchaCode;
	}
	
	@Override
	protected boolean validate() {
		boolean check = false;
		// The request is created here, so doRequest depends on validate having run first, which
		// execute guarantees.
		request = new ResetPasswordSendMobileCodeRequest();
		request.addHeader("referer", "https://android.partner.example/?android");
		if (StreamUtils.isEmpty(mobile)) {
			sendFailure(false, 30006, null);
		} else if (!mobile.matches("^1\\d{10}$")) {
			sendFailure(false, 30007, null);
		} else {
			check = true;
		}
		return check;
	}

	@Override
	protected void doRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("verify_code", verifyCode);
		params.put("_captcha_code", captchaCode);
		request.setParams(params);
		Log.d(TAG, "url: " + request.getUrl());
		String json = blockingClient.postJson(request);
		
		if (json == null) {
			// A null response body is reported as 90001.
			sendFailure(false, 90001, null);
		} else {
			VoidInfo result = new VoidInfo(json);
			// Unlike dispatchResult, any non-success reply passes the server's code through
			// unmapped, and the text fallback in handleFailure still applies.
			if (result.code == 1 && result.hasData) {
				sendSuccess(result);
			} else {
				sendFailure(true, result.code, result.message);
			}
		}
	}
}
