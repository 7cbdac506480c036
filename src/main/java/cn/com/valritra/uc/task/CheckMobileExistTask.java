/*
 * Asks the server whether the mobile number given to setParams is already registered. validate
 * rejects an empty number with code 30006 before any request is made. doRequest posts the number
 * under the key "mobile" and reports -1 when no response comes back. The parsed ResponseInfo goes
 * to sendSuccess only when its code is 1 and it has data; otherwise the server's own code and
 * message are forwarded.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.RegisterIsMobileCheckedRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.ResponseInfo;

/**
 * Checks whether a mobile number is already registered.
 * 
 * @param <T>
 */
public class CheckMobileExistTask<T extends BaseInfo> extends BaseTask<T> {
	private String mobile;

	public CheckMobileExistTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	public void setParams(String mobile) {
		this.mobile = mobile;
	}

	@Override
	protected boolean validate() {
		request = new RegisterIsMobileCheckedRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(mobile)) {
			sendFailure(false, 30006, null);
			return false;
		}
		return true;
	}

	@Override
	protected void doRequest() {
		Map<String, String> requestData = new HashMap<>();
		requestData.put("mobile", mobile);
		request.setParams(requestData);
		String data = blockingClient.postJson(request);
		if (data == null) {
			sendFailure(false, -1, null);
			return;
		}
		ResponseInfo info = new ResponseInfo(data);
		if (info.code == 1 && info.hasData)
			sendSuccess(info);
		else
			sendFailure(true, info.code, info.message);

	}
}
