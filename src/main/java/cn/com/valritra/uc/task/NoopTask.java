/*
 * Task whose validate returns false without posting a failure, so execute calls back only when the
 * network is unavailable.
 */
package cn.com.valritra.uc.task;

import android.content.Context;

import cn.com.valritra.uc.model.BaseInfo;

public class NoopTask<T extends BaseInfo> extends BaseTask<BaseInfo> {

	public NoopTask(Context context, TaskCallback<BaseInfo> callback) {
		super(context, callback);
	}

	@Override
	protected boolean validate() {
		return false;
	}

	@Override
	protected void doRequest() {
	}
}
