/*
 * Reacts to the push toggle in MoreFragment. Every change disables the switch and posts
 * ButtonReenableRunnable to re-enable it after 1000 ms. Turning push on takes effect at once: push
 * is enabled, a toast shows, and push_on is stored as true. Turning it off only opens a dialog;
 * its buttons either turn push off through TurnOffPushClickListener or restore the switch silently
 * through KeepPushOnClickListener.
 */
package com.sytera.app.fragment;

import android.widget.CompoundButton;

import com.igexin.sdk.PushManager;
import com.sytera.app.utils.AppDialog;
import com.sytera.app.utils.SharedPrefsUtils;
import com.sytera.app.utils.UiHelper;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MoreFragment fragment;

    PushSwitchListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        compoundButton.setEnabled(false);
        compoundButton.postDelayed(new ButtonReenableRunnable(this, compoundButton), 1000);

        if (b) {
            PushManager.getInstance().turnOnPush(fragment.getActivity());
            UiHelper.toast(fragment.getActivity(), "推送服务已开启");
            SharedPrefsUtils.saveBoolean(fragment.getActivity(), "push_on", true);
        } else {
            // The dialog cannot be dismissed by back or by an outside touch, so one of its two
            // buttons always settles the switch state.
            new AppDialog.Builder(fragment.getActivity())
                    .setTitle("提示")
                    .setMessage("关闭推送服务后将接收不到示例理财的最新项目，是否确认关闭？")
                    .setPositiveButton("确认关闭", new TurnOffPushClickListener(this))
                    .setNegativeButton("保持打开", new KeepPushOnClickListener(this))
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false).create().show();
        }
    }
}
