/*
 * Negative button of the turn-off-push dialog. It sets the switch back to checked without firing
 * its change listener, so push stays on and no second dialog opens, then shows a toast.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

import com.sytera.app.utils.UiHelper;

class KeepPushOnClickListener implements DialogInterface.OnClickListener {

    final PushSwitchListener pushListener;

    KeepPushOnClickListener(PushSwitchListener pushListener) {
        this.pushListener = pushListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        pushListener.fragment.pushSwitch.setCheckedImmediatelyNoEvent(true);
        UiHelper.toast(pushListener.fragment.getActivity(), "感谢您的支持！");
    }
}
