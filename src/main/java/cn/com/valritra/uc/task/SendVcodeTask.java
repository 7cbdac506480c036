/*
 * Requests an SMS verification code for a mobile number. validate fails with 30006 for an empty
 * number and with 30007 for one that is not 11 digits starting with 1. doRequest posts the number
 * as "mobile" and fails with 10000 on a null response. It succeeds only when the NoticeInfo code
 * is 1 and data is present.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.RegisterSendMobileCodeRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.NoticeInfo;

/**
 * 获取短信验证码 <br/>
 *
 * @param <T>
 */
public class SendVcodeTask<T extends BaseInfo> extends BaseTask<T> {

	private String mobile;

	public SendVcodeTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	public void setParams(String mobile) {
		this.mobile = mobile;
	}

	@Override
	protected boolean validate() {
		request = new RegisterSendMobileCodeRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(mobile)) {
			sendFailure(false, 30006, null);
			return false;
		}
		// Example: "1" followed by ten digits passes, while a ten-digit number or one with a
		// leading 2 fails with 30007.
		if(!mobile.matches("^1\\d{10}$")){
			sendFailure(false, 30007, null);
			return false;
		}
		return true;
	}

	@Override
	protected void doRequest() {
		// 1.set param
		Map<String, String> reqParams = new HashMap<>();
		reqParams.put("mobile", mobile);
		request.setParams(reqParams);
		// 2.request
		String data = blockingClient.postJson(request);
		if (data == null) {
			sendFailure(false, 10000, null);
			return;
		}

		NoticeInfo simpleInfo = new NoticeInfo(data);
		if (simpleInfo.code == 1 && simpleInfo.hasData) {
			sendSuccess(simpleInfo);
		} else
			sendFailure(true, simpleInfo.code, simpleInfo.message);
	}
}
