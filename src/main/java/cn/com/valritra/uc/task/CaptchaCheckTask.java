package cn.com.valritra.uc.task;

import android.content.Context;
import android.os.Message;

import cn.com.valritra.uc.net.GetKeyRequest;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.model.LoginPrepInfo;

/**
 * captcha check<br/>
 *
 * request needCaptcha on mobile client <br/>
 *
 * @param <T>
 */
public class CaptchaCheckTask<T extends BaseInfo> extends BaseTask<LoginPrepInfo> {

	public CaptchaCheckTask(Context context, TaskCallback<LoginPrepInfo> callback) {
		super(context, callback);
	}

	@Override
	protected boolean validate() {
		request = new GetKeyRequest();
		request.addHeader("referer", "https://android.service.example/?android");
		return true;
	}

	@Override
	protected void doRequest() {
		String data = blockingClient.postJson(request);
		// An empty response ends the task with a failure callback carrying no "need" marker.
		if (StreamUtils.isEmpty(data)) {
			sendFailure(false, 80000, null);
			return;
		}
		LoginPrepInfo info = new LoginPrepInfo(data);
		// signals client to display captcha layout
		if (info.needCaptcha()) {
			sendFailure(false, 80000, "need");
		} else
			dispatchResult(info);
	}

	/**
	 * Code 80000 goes straight to onFailure, with "need" only when an object was attached. Every
	 * other code falls back to the base handling.
	 */
	@Override
	protected boolean handleFailure(Message msg) {
		boolean done = true;
		if (msg.arg2 == 80000) {
			getCallback().onFailure(msg.arg2, msg.obj != null ? "need" : null);
		} else
			done = super.handleFailure(msg);
		return done;
	}

}
