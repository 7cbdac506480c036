/*
 * Submits a mobile number and the code typed by the user for server verification. Both values come
 * from setCheckMobileParams, and validate fails locally with 30006 for an empty number or 30012
 * for an empty code. doRequest posts them as "mobile" and "vcode" and fails with 10000 when the
 * client returns null. It succeeds only when the parsed SimpleInfo2 has code 1 and data.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.RegisterCheckMobileCodeRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.SimpleInfo2;

/**
 * check mobile valid <br/>
 * 
 * @param <T>
 */
public class CheckMobileTask<T extends BaseInfo> extends BaseTask<T> {

	private String mobile;
	private String vcode;

	public CheckMobileTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	/**
	 * smsImgCode is stored as vcode and sent under that key.
	 */
	public void setCheckMobileParams(String phone, String smsImgCode) {
		this.mobile = phone;
		this.vcode = smsImgCode;
	}

	@Override
	protected boolean validate() {
		request = new RegisterCheckMobileCodeRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(mobile)) {
			sendFailure(false, 30006, null);
			return false;
		}
		if (StreamUtils.isEmpty(vcode)) {
			sendFailure(false, 30012, null);
			return false;
		}
		return true;
	}

	@Override
	protected void doRequest() {
		Map<String, String> reqParams = new HashMap<>();
		reqParams.put("mobile", mobile);
		reqParams.put("vcode", vcode);
		request.setParams(reqParams);
		String data = blockingClient.postJson(request);
		if (data == null) {
			sendFailure(false, 10000, null);
			return;
		}
		SimpleInfo2 simpleInfo = new SimpleInfo2(data);
		if (simpleInfo.code == 1 && simpleInfo.hasData)
			sendSuccess(simpleInfo);
		else
			sendFailure(true, simpleInfo.code, simpleInfo.message);
	}

}
