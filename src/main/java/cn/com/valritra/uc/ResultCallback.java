/*
 * Callback pair that delivers either a BaseInfo result or an error code and message.
 */
package cn.com.valritra.uc;

import cn.com.valritra.uc.model.BaseInfo;

/**
 * 此接口用于返回执行结果
 */
public interface ResultCallback<T extends BaseInfo>
{
    void onSuccess(T data);
    void onFailure(int code, String message);
}
