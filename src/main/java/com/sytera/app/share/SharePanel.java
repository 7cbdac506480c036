/*
 * Shows a full-screen popup of share targets and, on a tap, sends content to WeChat, WeChat
 * Moments or Weibo through the Umeng social service. The ContentProvider is asked for content only
 * at tap time, with the chosen platform's type, so it can tailor each one; a null reply drops that
 * share silently. Both WeChat targets post through shareTo with a WeChatPostListener, while Weibo
 * uses directShare with a SinaPostListener. Both listeners toast the result on this panel's
 * activity.
 */
package com.sytera.app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sytera.app.R;
import com.sytera.app.utils.LogUtils;
import com.sytera.app.v.ShareView;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePanel {

    public interface ShareType {
        int TYPE_WECHAT = 1;
        int TYPE_CIRCLE = 2;
        int TYPE_WEIBO = 3;
    }

    public interface ContentProvider {
        ShareContent getContent(int type);
    }

    /**
     * Package-visible so the post listeners can use it as their toast context.
     */
    Activity activity;
    /**
     * Each share method sets media or text on this service just before posting, so those two steps
     * must stay in that order.
     */
    private UMSocialService umengService =
            UMServiceFactory.getUMSocialService("懒投资", RequestType.SOCIAL);
    private PopupWindow popupWindow;
    private ContentProvider contentProvider;

    private ShareClickListener clickListener;

    public SharePanel(@NonNull Activity activity, @NonNull ContentProvider provider) {
        contentProvider = provider;
        this.activity = activity;
        clickListener = new ShareClickListener();
        initSocialSdk();
    }

    /**
     * Registers two WeChat handlers, with the second switched to the Moments target by
     * setToCircle. It also turns off the compress toast and the service's own toasts.
     */
    private void initSocialSdk() {
        UMWXHandler weChat = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        weChat.addToSocialSDK();
        weChat.showCompressToast(false);
        UMWXHandler wechatCircle = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wechatCircle.setToCircle(true);
        wechatCircle.addToSocialSDK();
        wechatCircle.showCompressToast(false);
        umengService.getConfig().closeToast();
    }

    /**
     * Builds a fresh view and popup on every call and keeps only the latest in popupWindow, which
     * is the one dismissPopup closes. All four clickable views share one listener, and the
     * background view acts as a tap outside. The background drawable is empty but non-null; that
     * is what lets a focusable PopupWindow close on outside touches and the back key on older
     * platform versions.
     */
    public void show() {
        View shareView = new ShareView(activity);
        shareView.findViewById(R.id.share_item_wechat).setOnClickListener(clickListener);
        shareView.findViewById(R.id.share_item_circle).setOnClickListener(clickListener);
        shareView.findViewById(R.id.share_item_weibo).setOnClickListener(clickListener);
        shareView.findViewById(R.id.share_view_bg).setOnClickListener(clickListener);
        popupWindow = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.SharePopup);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing before show has run or once the popup is already closed.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void shareWeChat() {
        // 分享到微信
        ShareContent shareContent = contentProvider.getContent(ShareType.TYPE_WECHAT);
        if (shareContent != null) {
            LogUtils.e(this, shareContent.toString());
            WeiXinShareContent wechatContent = new WeiXinShareContent();
            wechatContent.setTitle(shareContent.getTitle());
            wechatContent.setShareContent(shareContent.getContent());
            wechatContent.setTargetUrl(shareContent.getUrl());
            wechatContent.setShareImage(shareContent.getImage());
            umengService.setShareMedia(wechatContent);
            shareTo(SHARE_MEDIA.WEIXIN);
        }
    }

    /**
     * Mirrors shareWeChat but builds a CircleShareContent, whose text is set from the title rather
     * than from the content.
     */
    private void shareWeChatCircle() {
        // 分享到朋友圈
        ShareContent shareContent = contentProvider.getContent(ShareType.TYPE_CIRCLE);
        if (shareContent != null) {
            LogUtils.e(this, shareContent.toString());
            CircleShareContent wechatCircle = new CircleShareContent();
            wechatCircle.setTitle(shareContent.getTitle());
            wechatCircle.setShareContent(shareContent.getTitle());
            wechatCircle.setTargetUrl(shareContent.getUrl());
            wechatCircle.setShareImage(shareContent.getImage());
            umengService.setShareMedia(wechatCircle);
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void shareWeibo() {
        // 分享到新浪微博
        ShareContent shareContent = contentProvider.getContent(ShareType.TYPE_WEIBO);
        if (shareContent != null) {
            LogUtils.e(this, shareContent.toString());
            String content = shareContent.getContent();
            // 正文中没有链接时把链接补在末尾
            String url = shareContent.getUrl();
            // Weibo gets a single text, and the link is joined with no separator. For example,
            // text "Join now" and link "L" give "Join nowL". A null or empty link leaves the text
            // as it is.
            if (!TextUtils.isEmpty(url)) {
                if (!content.contains(url)) {
                    content += url;
                }
            }
            umengService.setShareContent(content);
            // Without an image, only the text is set on the service before posting.
            if (shareContent.getImage() != null) {
                umengService.setShareMedia(shareContent.getImage());
            }
            umengService.directShare(activity, SHARE_MEDIA.SINA, new SinaPostListener(this));
        }
    }

    private void shareTo(SHARE_MEDIA to) {
        LogUtils.e(this, "share: " + to.toString());
        umengService.postShare(activity, to, new WeChatPostListener(this));
    }

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Dismisses first, whatever was tapped, so the popup is gone before a share starts.
            // The background case then needs nothing more, and its second dismiss does nothing
            // because the popup is no longer showing.
            int viewId = view.getId();
            dismissPopup();
            switch (viewId) {
                case R.id.share_view_bg:
                    dismissPopup();
                    break;

                case R.id.share_item_circle:
                    // 分享到朋友圈
                    shareWeChatCircle();
                    break;

                case R.id.share_item_wechat:
                    // 分享到微信
                    shareWeChat();
                    break;

                case R.id.share_item_weibo:
                    // 分享到新浪微博
                    shareWeibo();
                    break;
                default:
                    break;
            }
        }
    }
}
