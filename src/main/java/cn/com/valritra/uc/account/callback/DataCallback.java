/*
 * Two-outcome callback whose success carries a UserTokenInfo; failure gives code and message.
 */
package cn.com.valritra.uc.account.callback;

import cn.com.valritra.uc.model.UserTokenInfo;

/**
 * 成功时返回{@link UserTokenInfo}的回调
 */
public interface DataCallback {
    void onSuccess(UserTokenInfo info);
    void onFailure(int code, String msg);
}
