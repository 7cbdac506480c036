/*
 * Holds the title, text, image and link for one share, built by chained with-calls that each
 * return the same object. The title, text and link setters ignore null and keep any earlier value.
 * Each image setter replaces the image outright, using the application context. The link setter
 * also stamps the logged-in user's code onto the URL.
 */
package com.sytera.app.share;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sytera.app.LApplication;
import com.sytera.app.utils.UserSession;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;

public class ShareContent implements Serializable {

    /**
     * Fixed so serialized instances stay readable across builds that keep the same fields.
     */
    private static final long serialVersionUID = -7948476635252585967L;
    private String mTitle;
    private String mContent;
    private UMImage mImage;
    private String mUrl;

    public ShareContent withTitle(String title) {
        if (title != null) {
            mTitle = title;
        }
        return this;
    }

    public ShareContent withContent(String content) {
        if (content != null) {
            mContent = content;
        }
        return this;
    }

    /**
     * Appends app=1 and pcode=<session code> only where the URL lacks those keys, and keeps any
     * existing values. For example, a link ending in ?id=7 becomes ?id=7&app=1&pcode=<code>, while
     * one already holding app=0 keeps app=0 and gains only pcode.
     */
    public ShareContent withUrl(String url) {
        if (url != null) {
            String pcode = UserSession.getPcode(LApplication.getLApplication());
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            if (uri.getQueryParameter("app") == null) {
                builder.appendQueryParameter("app", "1");
            }
            if (uri.getQueryParameter("pcode") == null) {
                builder.appendQueryParameter("pcode", pcode);
            }
            mUrl = builder.build().toString();
        }
        return this;
    }

    public ShareContent withImage(int resId) {
        mImage = new UMImage(LApplication.getLApplication(), resId);
        return this;
    }

    public ShareContent withImage(String image) {
        mImage = new UMImage(LApplication.getLApplication(), image);
        return this;
    }

    public ShareContent withImage(Bitmap image) {
        mImage = new UMImage(LApplication.getLApplication(), image);
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public UMImage getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "ShareContent{" +
                "mTitle='" + mTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mImage=" + mImage +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
