/*
 * Posts a LogoutRequest and always hands a StatusInfo built from the response to dispatchResult,
 * even when the response is null or empty. The response is logged only when it is non-empty.
 */
package cn.com.valritra.uc.task;

import android.content.Context;
import android.util.Log;

import cn.com.valritra.uc.net.LogoutRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.StatusInfo;

/**
 * Sends the logout request.
 */
public class ConfigTask extends BaseTask<StatusInfo> {
	
	public ConfigTask(Context context, TaskCallback<StatusInfo> callback) {
		super(context, callback);
	}

	@Override
	protected boolean validate() {
		request = new LogoutRequest();
		return true;
	}

	@Override
	protected void doRequest() {
		String data = blockingClient.postJson(request);
		if (!StreamUtils.isEmpty(data))
			Log.d("tag", data);
		dispatchResult(new StatusInfo(data));
	}

}
