/*
 * Toasts the progress and outcome of a Weibo post on the panel's activity. Code 200 shows success,
 * 40000 stays silent, and any other code shows the failure toast. Unlike the WeChat listener, it
 * gives code 5016 its own already-shared message.
 */
package com.sytera.app.share;

import com.sytera.app.utils.UiHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 新浪微博 分享监听
 */
class SinaPostListener implements SocializeListeners.SnsPostListener {

    final SharePanel sharePanel;

    SinaPostListener(SharePanel sharePanel) {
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
        } else if (eCode == 5016) {
            // 已经分享过
            UiHelper.toast(sharePanel.activity, "已经分享过了，不能重复分享哟~");
        } else {
            UiHelper.toast(sharePanel.activity, "分享失败");
        }
    }
}
