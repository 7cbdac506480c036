/*
 * Two-outcome callback: onSuccess without data, or onFailure with code and message.
 */
package cn.com.valritra.uc.account.callback;

public interface ConfirmCallback {
    void onSuccess();
    void onFailure(int code, String msg);
}
