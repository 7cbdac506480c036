/*
 * Reports a WeChat or Moments post with toasts on the panel's activity: a progress toast when
 * posting starts and a success toast for code 200. Code 40000 shows nothing, and every other code,
 * including 5016, gets the plain failure toast.
 */
package com.sytera.app.share;

import com.sytera.app.utils.UiHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果的回调监听<br>
 */
class WeChatPostListener implements SocializeListeners.SnsPostListener {

    final SharePanel sharePanel;

    WeChatPostListener(SharePanel sharePanel) {
        this.sharePanel = sharePanel;
    }

    @Override
    public void onStart() {
        UiHelper.toast(sharePanel.activity, "分享中……");
    }

    /**
     * 根据返回码Toast提示分享结果，取消分享时不提示
     */
    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int eCode, SocializeEntity shareEntity) {
        if (eCode == 200) {
            UiHelper.toast(sharePanel.activity, "分享成功");
        } else if (eCode == 40000) {
            // 取消分享
        } else {
            UiHelper.toast(sharePanel.activity, "分享失败");
        }
    }
}
