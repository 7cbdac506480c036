/*
 * Binds a real name and an identity card number to the account. setIdcardBindParams stores both
 * values, and validate rejects an empty name with 30008 and an empty number with 30013. doRequest
 * posts them as "realName" and "idCardNo". It then passes a ResultInfo built from the response
 * straight to dispatchResult.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.IdCardBindRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.ResultInfo;

public class IdcardBindTask<T extends BaseInfo> extends BaseTask<T> {
	private static final String TAG = "DUCOptIdcardBind";

	private String realName;
	private String idCardNo;

	public IdcardBindTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	public void setIdcardBindParams(String realName, String idCardNo) {
		this.realName = realName;
		this.idCardNo = idCardNo;
	}

	@Override
	protected boolean validate() {
		request = new IdCardBindRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(realName)) {
			sendFailure(false, 30008, null);
			return false;
		}
		if (StreamUtils.isEmpty(idCardNo)) {
			sendFailure(false, 30013, null);
			return false;
		}
		return true;
	}

	@Override
	protected void doRequest() {
		Map<String, String> requestData = new HashMap<>();
		requestData.put("realName", realName);
		requestData.put("idCardNo", idCardNo);
		request.setParams(requestData);
		String data = blockingClient.postJson(request);
		// There is no null check here, so ResultInfo receives the raw response even when the
		// request returned nothing.
		ResultInfo info = new ResultInfo(data);
		dispatchResult(info);
	}

}
