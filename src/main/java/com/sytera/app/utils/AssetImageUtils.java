/*
 * Decodes an image from the app's assets into a bitmap, returning null when the asset cannot be
 * opened.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageUtils {

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            // The ARGB_8888 copy is mutable, so callers can draw on it or change its pixels.
            image = image.copy(Bitmap.Config.ARGB_8888, true);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }
}
