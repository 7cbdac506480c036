/*
 * Asks the server to send a binding code to a mobile number after checking it has 11 digits with a
 * leading 1.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.BindMobileSendCodeRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;

public class VerifyMobileCodeTask<T extends BaseInfo> extends
		BaseTask<BaseInfo> {

	private static final String TAG = "DUCOptVMobileCode";
	private String mobile;

	public VerifyMobileCodeTask(Context context,
			TaskCallback<BaseInfo> callback) {
		super(context, callback);
	}

	public void setVMobileCodeParams(String mobile) {
		this.mobile = mobile;
	}

	@Override
	protected boolean validate() {
		boolean check = false;
		request = new BindMobileSendCodeRequest();
		// This request uses a different referer host from the other tasks.
		request.addHeader("referer", "https://u.vendor.example/");
		if (StreamUtils.isEmpty(mobile)) {
			sendFailure(false, 30006, null);
		} else {
			if (!mobile.matches("^1\\d{10}$")) {
				sendFailure(false, 30007, null);
			} else {
				check = true;
			}
		}

		return check;
	}

	@Override
	protected void doRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		request.setParams(params);
		Log.d("code", "url: " + request.getUrl());
		String json = blockingClient.postJson(request);
		// The reply body is never parsed: any non-null response counts as success, and
		// sendSuccess(null) makes onSuccess receive null.
		if (json == null) {
			sendFailure(false, 60002, null);
		} else {
			sendSuccess(null);
		}
	}
}
