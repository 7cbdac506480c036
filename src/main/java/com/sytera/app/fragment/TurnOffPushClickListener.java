/*
 * Positive button of the turn-off-push dialog. It turns push off in the push SDK, shows a toast
 * and stores push_on as false, leaving the switch unchecked as the user set it.
 */
package com.sytera.app.fragment;

import android.content.DialogInterface;

import com.igexin.sdk.PushManager;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;

class TurnOffPushClickListener implements DialogInterface.OnClickListener {

    final PushSwitchListener pushListener;

    TurnOffPushClickListener(PushSwitchListener pushListener) {
        this.pushListener = pushListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PushManager.getInstance().turnOffPush(pushListener.fragment.getActivity());
        UiHelper.toast(pushListener.fragment.getActivity(), "推送服务已关闭");
        SharedPrefsUtils.saveBoolean(pushListener.fragment.getActivity(), "push_on", false);
    }
}
