/*
 * Result of the password reset request. Success hides the loader, opens a result screen and
 * finishes the activity; failure hides the loader and toasts the message.
 */
package com.sytera.app.fragment;

import cn.com.valritra.uc.account.callback.UpdateCallback;

import com.sytera.app.utils.UiHelper;

class ResetPswCallback implements UpdateCallback {
	final ForgetPswResetFragment fragment;

	ResetPswCallback(ForgetPswResetFragment forgetPswResetFragment) {
		fragment = forgetPswResetFragment;
	}

	@Override
    public void onSuccess() {
        fragment.hideLoadingIndicator();
        UiHelper.gotoShowResult(fragment.activity, 1, "修改成功", "修改成功", "密码修改成功，请重新登录。", 8, 0 , "确认并登录", "");
        // Finishing after starting the result screen drops the reset flow from the back stack.
        fragment.activity.finish();
    }
    
    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoadingIndicator();
        UiHelper.toast(fragment.activity, message);
    }
}
