/*
 * Requests a verification code for binding an email address. validate checks the address against a
 * pattern, and doRequest posts it and dispatches the reply parsed as RedirectInfo.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.BindEmailSendCodeRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.RedirectInfo;

public class VerifyEmailTask<T extends BaseInfo> extends
		BaseTask<RedirectInfo> {

	private static final String TAG = "DUCOptVEmail";
	private String email;

	public VerifyEmailTask(Context context, TaskCallback<RedirectInfo> callback) {
		super(context, callback);
	}

	public void setEmailParams(String email) {
		this.email = email;
	}

	@Override
	protected boolean validate() {
		boolean check = false;
		// Unlike the other tasks, no referer header is added to this request.
		request = new BindEmailSendCodeRequest();
		if (StreamUtils.isEmpty(email)) {
			sendFailure(false, 30004, null);
		} else {
			if (!email
					.matches("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$")) {
				sendFailure(false, 30005, null);
			} else {
				check = true;
			}
		}
		return check;

	}

	@Override
	protected void doRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		request.setParams(params);
		String json = blockingClient.postJson(request);
		RedirectInfo obj = new RedirectInfo(json);
		Log.d(TAG, "result json: " + json);
		dispatchResult(obj);
	}
}
