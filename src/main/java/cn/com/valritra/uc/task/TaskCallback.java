/*
 * Result listener for tasks; BaseTask calls exactly one method per posted message on the main
 * thread.
 */
package cn.com.valritra.uc.task;

import cn.com.valritra.uc.model.BaseInfo;

public interface TaskCallback<T extends BaseInfo> {
	void onFailure(int code, String errmsg);
	void onSuccess(T result);
}
