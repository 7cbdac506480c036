/*
 * Two-outcome callback: onSuccess without data, or onFailure with code and message.
 */
package cn.com.valritra.uc.account.callback;

/**
 * 一共两种状态: 失败和成功.
 */
public interface ResultCallback {
    void onSuccess();
    void onFailure(int code, String msg);
}
