/*
 * Builds invite links and posts share content through the social SDK's UMSocialService. The WeChat
 * and Moments methods first register a WeChat handler in getService, whose circle flag picks the
 * target, then set a content object on the service and post it with SimpleShareCallback. The Weibo
 * method gets the service directly, sets the text and image, and shares through ShareCallback.
 */
package com.sytera.app.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares a page to WeChat, Moments or Weibo through the share SDK; the result is toasted by
 * SimpleShareCallback (WeChat) or ShareCallback (Weibo, which also reports a repeated post).
 */
public class ShareUtils {

    /**
     * The url with the invite code as its "pcode" parameter, unless the url has one already.
     */
    public static String getShareUrlWithPcode(Context context, String url, String pcode) {
        // When the url already has a pcode, it is returned unchanged, so a link is never given a
        // second code; otherwise the code is appended, e.g. a query of a=1 with pcode 9 becomes
        // a=1&pcode=9.
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("pcode") != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter("pcode", pcode).build().toString();
    }

    /**
     * The plan's name by its term, e.g. "30天".
     */
    public static String getSharePrjName(int days) {
        return days + "天";
    }

    public static void shareToWeixin(Activity activity, String title, String content, String url, int imageRes) {
        // Passing false keeps the handler off Moments; the handler is registered inside getService
        // before the service is returned, so it is in place when postShare runs.
        UMSocialService service = getService(activity, false);
        WeiXinShareContent media = new WeiXinShareContent();
        media.setTitle(title);
        media.setShareContent(content);
        media.setTargetUrl(url);
        media.setShareImage(new UMImage(activity, imageRes));
        service.setShareMedia(media);
        service.postShare(activity, SHARE_MEDIA.WEIXIN, new SimpleShareCallback(activity));
    }

    public static void shareToWeixinCircle(Activity activity, String title, String url, int imageRes) {
        UMSocialService service = getService(activity, true);
        CircleShareContent media = new CircleShareContent();
        media.setTitle(title);
        // This method takes no separate content, so the title is used as the body text too.
        media.setShareContent(title);
        media.setTargetUrl(url);
        media.setShareImage(new UMImage(activity, imageRes));
        service.setShareMedia(media);
        service.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new SimpleShareCallback(activity));
    }

    /**
     * Weibo has no link field, so the url is appended to the text.
     */
    public static void shareToWeibo(Activity activity, String title, String url, UMImage image) {
        UMSocialService service = UMServiceFactory.getUMSocialService("懒投资", RequestType.SOCIAL);
        // No separator is put between the title and the url, so the url starts right after the
        // title's last character.
        service.setShareContent(title + url);
        service.setShareMedia(image);
        service.directShare(activity, SHARE_MEDIA.SINA, new ShareCallback(activity));
    }

    private static UMSocialService getService(Activity activity, boolean circle) {
        // A new handler is built on each call, so its circle flag always matches the share being
        // made.
        UMWXHandler handler = new UMWXHandler(activity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        handler.setToCircle(circle);
        handler.addToSocialSDK();
        handler.showCompressToast(false);
        UMSocialService service = UMServiceFactory.getUMSocialService("懒投资", RequestType.SOCIAL);
        // The SDK's own toasts are turned off, so the callbacks' toasts are the only feedback.
        service.getConfig().closeToast();
        return service;
    }
}
