/*
 * Builds share content on demand from ShareWebFragment2's current fields, so values filled in
 * later by ShareInfoCallback are used at share time. The platform code is ignored, and every
 * platform gets the same title, text, URL and image.
 */
package com.sytera.app.fragment;

import com.sytera.app.share.ShareContent;
import com.sytera.app.share.SharePanel;

class ShareContentProvider implements SharePanel.ContentProvider {

    final ShareWebFragment2 fragment;

    ShareContentProvider(ShareWebFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public ShareContent getContent(int plat) {
        ShareContent sc = new ShareContent();
        sc.withTitle(fragment.shareTitle).withContent(fragment.shareContent).withUrl(fragment.shareUrl);
        // A held bitmap takes precedence; the image URL is used only when there is no bitmap.
        if (fragment.shareBitmap == null) {
            sc.withImage(fragment.shareImgUrl);
        } else {
            sc.withImage(fragment.shareBitmap);
        }
        return sc;
    }
}
