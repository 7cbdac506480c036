/*
 * Like ShareCallback, but completion has only three outcomes: status 200 toasts success, 40000 is
 * silent, and any other code toasts failure. It also logs nothing.
 */
package com.sytera.app.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class SimpleShareCallback implements SocializeListeners.SnsPostListener {
    final Context context;

    SimpleShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        UiHelper.toast(context, "分享中……");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {

        if (i == 200) {
            UiHelper.toast(context, "分享成功");
        } else if (i == 40000) {
            // ignore
        } else {
            UiHelper.toast(context, "分享失败");
        }
    }
}
