package com.sytera.app.fragment;

import android.content.DialogInterface;

/**
 * Positive button of the repeated-failure dialog; opens the forgot-password screen via
 * openForgetPassword.
 */
class ForgetPasswordDialogListener implements DialogInterface.OnClickListener {

    final LoginResultListener listener;

    ForgetPasswordDialogListener(LoginResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.login.openForgetPassword();
    }
}
