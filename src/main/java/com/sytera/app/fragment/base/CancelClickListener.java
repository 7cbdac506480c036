/*
 * Negative button of the captcha dialog: it reports the cancel as a failed grant with code 0 and
 * an empty message.
 */
package com.sytera.app.fragment.base;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    CancelClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onGrantFailed(0, "");
    }

}
