/*
 * Single no-argument notification, with no separate success or failure outcome.
 */
package cn.com.valritra.uc.account.callback;

/**
 * 退出登录的回调
 */
public interface LogoutCallback {
    void onLogoutFinish();
}
