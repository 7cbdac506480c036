/*
 * Share listener that shows a progress toast when a post starts. On completion it logs the raw
 * status code and then maps that code to a toast.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareCallback implements SocializeListeners.SnsPostListener {
    final Context context;

    ShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        UiHelper.toast(context, "分享中……");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity ar) {
        Log.e("SHARE_UTIL", "" + i);
        // 200 shows success, 40000 shows nothing, 5016 shows an already-shared notice, and every
        // other code shows failure.
        if (i == 200) {
            UiHelper.toast(context, "分享成功");
        } else if (i == 40000) {
            // ignore
        } else if (i == 5016) {
            UiHelper.toast(context, "已经分享过了，不能重复分享哟~");
        } else {
            UiHelper.toast(context, "分享失败");
        }
    }
}
