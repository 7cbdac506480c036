/*
 * Warns when the new-password field of ResetPasswordFragment loses focus and its trimmed value is
 * shorter than 8 characters, the same minimum that submitReset enforces.
 */
package com.sytera.app.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sytera.app.utils.UiHelper;

class NewPassFocusChangeListener implements View.OnFocusChangeListener {
    final ResetPasswordFragment fragment;

    NewPassFocusChangeListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // warn about a too short password once the field loses focus
        if(!hasFocus) {
            String newPass = this.fragment.newPassEdit.getText().toString().trim();
            // An empty field is skipped, so tabbing through gives no warning. For example, "
            // abc1234 " trims to 7 characters and warns.
            if(!TextUtils.isEmpty(newPass) && newPass.length() < 8) {
                UiHelper.toast(this.fragment.activity, "密码至少8个字符");
            }
        }

    }
}
