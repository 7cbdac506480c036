/*
 * Two-outcome callback: onSuccess without data, or onFailure with code and message.
 */
package cn.com.valritra.uc.account.callback;

public interface RequestCallback {
    /**
     * 成功
     */
    void onSuccess();
    /**
     * 失败
     */
    void onFailure(int code, String msg);
}
