/*
 * Base for the account tasks: each subclass does its network work in doInBackground and reports
 * through postSuccess or postError. These send messages to a Handler created with the task, which
 * calls the subclass's onSuccess or onError on the thread whose Looper it uses. dispatchResult
 * turns a server reply into one of these outcomes, giving the GrantCallback a chance to handle
 * -1003 first.
 */
package cn.com.valritra.uc.account;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.com.valritra.uc.account.callback.GrantCallback;
import cn.com.valritra.uc.model.BaseInfo;
import cn.com.valritra.uc.request.HttpRequestException;

/**
 * 异步任务<br>
 * 
 */
public abstract class ResultTask extends AsyncTask<Void, Void, Void> {

	protected static final int MSG_SUCCESS = 1;
	protected static final int MSG_ERROR = 2;

	private GrantCallback grantCallback;
	
	/**
	 * Created when the task is constructed, so the no-argument Handler binds to the constructing
	 * thread's Looper, and that thread must have one.
	 */
	private ResultHandler handler = new ResultHandler();

	ResultTask(GrantCallback grantCallback) {
		this.grantCallback = grantCallback;
	}
	
	/**
	 * 发送异常通知
	 * */
	protected void postError(int errCode, String error) {
		// The error code travels in arg1 and the message in obj; handleMessage unpacks them from
		// the same slots.
		handler.obtainMessage(MSG_ERROR, errCode, 0, error).sendToTarget();
	}
	
	/**
	 * 发送请求异常通知
	 * */
	protected void postException(HttpRequestException e) {
		postError(e.getErrCode(), e.getMessage());
	}

	/**
	 * 发送完成通知
	 * */
	protected void postSuccess(Object obj) {
		handler.obtainMessage(MSG_SUCCESS, 0, 0, obj).sendToTarget();
	}
	
	/**
	 * 返回成功
	 * */
	protected abstract void onSuccess(Object obj);
	
	/**
	 * 返回异常
	 * */
	protected abstract void onError(int errCode, String error);
	
	/**
	 * 重试
	 * */
	public abstract void retry();

	/**
	 * 按返回码分发结果，需要授权时先交由授权回调处理
	 * */
	protected void dispatchResult(BaseInfo info) {
		if (info.code == 1) {
			postSuccess(info);
		} else if (info.code != -1003
				|| !needGrant(info.code, info.message)) {
			postError(info.code, info.message);
		}
	}
	
	/**
	 * 结果分发Handler
	 * */
	protected ResultHandler getHandler() {
		return handler;
	}

	private boolean needGrant(int errCode, String error) {
		return grantCallback.onNeedGrant(errCode, error, this);
	}
	
	protected GrantCallback getGrantCallback(){
		return grantCallback;
	}

	@SuppressLint("HandlerLeak")
	public class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SUCCESS:
				onSuccess(msg.obj);
				break;
			case MSG_ERROR:
				onError(msg.arg1, (String) msg.obj);
				break;
			default:
				break;
			}
		}
	}

}
