/*
 * Checks a user name with the server. validate fails with 30001 when setParams left the name
 * empty. doRequest posts the name as "name" and fails with -1 on a null response. Otherwise it
 * parses an AckInfo, where code 1 with data means success; any other result is reported with the
 * server's own code and message.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.valritra.uc.net.CheckNameRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.AckInfo;

/**
 * check name valid <br/>
 * 
 * @param <T>
 */
public class CheckNameTask<T extends AckInfo> extends BaseTask<T> {
	private String name;

	public CheckNameTask(Context context, TaskCallback<T> callback) {
		super(context, callback);
	}

	public void setParams(String name) {
		this.name = name;
	}

	@Override
	protected boolean validate() {
		request = new CheckNameRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		if (StreamUtils.isEmpty(name)) {
			sendFailure(false, 30001, null);
			return false;
		}
		return true;
	}

	@Override
	protected void doRequest() {
		Map<String, String> reqParams = new HashMap<>();
		reqParams.put("name", name);
		request.setParams(reqParams);
		String data = blockingClient.postJson(request);
		if (data == null) {
			sendFailure(false, -1, null);
			return;
		}
		AckInfo simpleInfo = new AckInfo(data);
		if (simpleInfo.code == 1 && simpleInfo.hasData)
			sendSuccess(simpleInfo);
		else
			sendFailure(true, simpleInfo.code, simpleInfo.message);
	}

}
