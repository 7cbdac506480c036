/*
 * Binds a mobile number using the code sent to it. validate checks the number's format, and
 * doRequest posts the number and code, then dispatches the reply parsed as ErrorInfo.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.BindMobileRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.ErrorInfo;

public class VerifyMobileTask<T extends BaseInfo> extends BaseTask<BaseInfo> {

	private static final String TAG = "DUCOptVMobile";
	private String mobile;
	private String verifyCode;

	public VerifyMobileTask(Context context, TaskCallback<BaseInfo> callback1) {
		super(context, callback1);
	}

	/**
	 * The phone argument is stored as mobile and sent under the "mobile" key.
	 */
	public void setVMobileParams(String phone, String verifyCode) {
		this.mobile = phone;
		this.verifyCode = verifyCode;
	}

	@Override
	protected boolean validate() {
		boolean check = false;
		request = new BindMobileRequest();
		request.addHeader("referer", "https://android.partner.example/?android");
		if (StreamUtils.isEmpty(mobile)) {
			// An empty number reports 30007, the same code as a malformed one, whereas the other
			// mobile tasks use 30006 for empty.
			sendFailure(false, 30007, null);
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
		params.put("vcode", verifyCode);
		request.setParams(params);
		String json = blockingClient.postJson(request);
		// The verify code itself is not checked locally; the server's reply decides the outcome,
		// and success needs code 1 with data.
		ErrorInfo obj = new ErrorInfo(json);
		dispatchResult(obj);
	}
}
