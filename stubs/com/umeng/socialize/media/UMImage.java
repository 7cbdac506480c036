package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the share SDK's image to share: a drawable resource, a URL or a bitmap.
 */
public class UMImage {

    /**
     * Only the source is kept, for the log text; no image is loaded or converted as in the real
     * SDK.
     */
    private final Object source;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    @Override
    public String toString() {
        return "UMImage{" + source + '}';
    }
}
