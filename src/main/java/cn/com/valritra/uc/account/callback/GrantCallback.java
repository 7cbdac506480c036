/*
 * Single boolean-returning hook given an error code, message and ResultTask.
 */
package cn.com.valritra.uc.account.callback;

import cn.com.valritra.uc.account.ResultTask;

/**
 * 需要授权时的回调
 */
public interface GrantCallback {
    boolean onNeedGrant(int code, String msg, ResultTask task);
}
