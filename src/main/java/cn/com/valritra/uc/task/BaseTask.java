/*
 * Runs one network request per task off the main thread and delivers its outcome to a TaskCallback
 * on the main looper. execute checks connectivity, then the subclass's validate, then starts a
 * TaskThread that calls doRequest; doRequest posts results through sendSuccess, sendFailure or
 * dispatchResult. Each posted message carries what=1 for success or what=0 for failure, and
 * ResultHandler turns it into onSuccess or onFailure. Because results go through the handler,
 * callbacks arrive asynchronously even when execute is called on the main thread.
 */
package cn.com.valritra.uc.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.valritra.uc.api.ErrorAssistant;
import cn.com.valritra.uc.net.ApiRequest;
import cn.com.valritra.uc.net.HttpSender;
import cn.com.valritra.uc.util.NetworkUtils;
import cn.com.valritra.uc.util.StreamUtils;
import cn.com.valritra.uc.model.BaseInfo;

public abstract class BaseTask<T extends BaseInfo> {
	
	protected Context context;
	protected TaskCallback<T> callback;
	private ResultHandler handler;
	protected HttpSender blockingClient;
	protected ApiRequest request;
	
	public BaseTask(Context context, TaskCallback<T> callback) {
		this.context = context;
		this.callback = callback;
		blockingClient = new HttpSender(this.context);
		// Binding the handler to the main looper makes every callback run on the UI thread,
		// whichever thread posts the message.
		handler = new ResultHandler(context.getMainLooper());
	}
	
	public void execute() {
		// With no network, failure 10001 is posted and validate is never called, so its checks and
		// request setup are skipped.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			sendFailure(false, 10001, null);
		} else {
			boolean validateResult = validate();
			// A false validate has already posted its own failure code, so no thread is started.
			if (!validateResult) {
				return;
			}
			TaskThread t = new TaskThread(this);
			t.start();
		}
	}
	
	protected abstract boolean validate();

	protected abstract void doRequest();
	
	protected TaskCallback<T> getCallback() {
		return callback;
	}
	
	@SuppressWarnings("unused")
	@Deprecated
	protected void sendMessage(int what, int arg1, int arg2, Object obj) {
		Message msg = handler.obtainMessage(what, arg1, arg2, obj);
		msg.sendToTarget();
	}
	
	protected void sendSuccess(Object obj) {
		Message msg = handler.obtainMessage(1, 0, 0, obj);
		msg.sendToTarget();
	}
	
	protected void sendFailure(boolean hasErrorMsg, int errcode, String errmsg) {
		// Failure messages carry a flag in arg1 (1 when a message text is present) and the error
		// code in arg2, with the text in obj.
		int arg1 = hasErrorMsg ? 1 : 0;
		Message msg = handler.obtainMessage(0, arg1, errcode, errmsg);
		msg.sendToTarget();
	}

	protected void dispatchResult(BaseInfo result) {
		// Worked cases: code 1 with data gives success; code 1 without data gives failure -1; 0
		// and -1001 pass through unchanged; any other code, for example 5, goes through
		// ErrorAssistant.parseServerCode first.
		if (result.code == 1 && result.hasData) {
			sendSuccess(result);
		} else if (result.code == 0) {
			sendFailure(result.message != null, result.code, result.message);
		} else if (result.code == -1001){
			sendFailure(result.message != null, result.code, result.message);
		} else if (result.code == 1 && !result.hasData) {
			sendFailure(result.message != null, -1, result.message);
		}else {
			int errcode = ErrorAssistant.parseServerCode(result.code);
			sendFailure(result.message != null, errcode, result.message);
		}
	}
	
	@SuppressWarnings("unchecked")
	private T castResult(Object obj) {
		if (obj instanceof BaseInfo) {
			return (T)obj;
		}
		
		// A non-BaseInfo payload, including the null sent by sendSuccess(null), reaches onSuccess
		// as null.
		return null;
	}
	
	protected boolean isCancelable() {
		return false;
	}
	
	protected boolean handleSuccess(Message msg) {
		boolean ret = true;
		if (msg.what == 1) {
			callback.onSuccess(castResult(msg.obj));
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	protected boolean handleFailure(Message msg) {
		boolean ret = true;
		if (msg.what == 0) {
			String errmsg = null;
			if (msg.arg1 == 1) {
				errmsg = (String)msg.obj;
			}
			// When no text was posted or it is empty, the error text is looked up from the code
			// via ErrorAssistant.
			callback.onFailure(msg.arg2, StreamUtils.isEmpty(errmsg) ? ErrorAssistant.getErrorMessage(context, msg.arg2) : errmsg);
		} else {
			ret = false;
		}
		
		return ret;
	}
	
	@SuppressLint("HandlerLeak")
	private class ResultHandler extends Handler {
		
		ResultHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				handleSuccess(msg);
			} else {
				handleFailure(msg);
			}
		}
	}
}
