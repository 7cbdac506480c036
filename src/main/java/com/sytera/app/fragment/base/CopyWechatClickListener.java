/*
 * Off-hours action for ServiceFragment: it copies a fixed service account id to the clipboard and
 * shows a toast saying where to add it.
 */
package com.sytera.app.fragment.base;

import android.content.DialogInterface;

import com.sytera.app.utils.UiHelper;

class CopyWechatClickListener implements DialogInterface.OnClickListener {
    final ServiceFragment fragment;

    CopyWechatClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiHelper.copyToClipboard(fragment.activity, "example_service");
        UiHelper.toast(fragment.activity, "微信号已复制，去微信里添加吧~");
    }
}
