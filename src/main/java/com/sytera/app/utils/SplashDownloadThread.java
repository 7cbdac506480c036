/*
 * Worker thread for SplashUtils.downloadSplash. It names the image after Md5Utils.encode of the
 * URL and skips the download when that name is already stored. Otherwise it downloads, decodes and
 * saves the image, replaces the old file and stored name, and posts the bitmap back through the
 * Handler.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.sytera.app.cache.WeakCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SplashDownloadThread extends Thread {
    final Context context;
    final String url;
    final SplashUtils.SplashLoadListener listener;
    final Handler handler;

    SplashDownloadThread(Context context, String url, SplashUtils.SplashLoadListener listener, Handler handler) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Captured before the stored name changes, because getSplashFile finds the file by that
        // name.
        File oldSplashFile = SplashUtils.getSplashFile(context);
        String nameOfOldSplashFile = SharedPrefsUtils.getString(context, "splash");
        String fileName = Md5Utils.encode(url);
        if (fileName == null) {
            return;
        }
        if (!TextUtils.isEmpty(nameOfOldSplashFile) && fileName.equals(nameOfOldSplashFile)) {
            // noNeedDownload runs directly on this worker thread, unlike finishLoad, which is
            // posted to the handler.
            if (listener != null) {
                listener.noNeedDownload();
            }
            return;
        } else {
            WeakCache.remove("splash");
        }
        Bitmap newSplashBitmap = null;
        try {
            // Any exception here leaves the bitmap null, and a null bitmap ends the run with no
            // listener call.
            InputStream is = SplashUtils.openSplashStream(this.url);
            newSplashBitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newSplashBitmap != null) {
            try {
                SplashUtils.saveSplashBitmap(context, newSplashBitmap, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                newSplashBitmap = null;
            }
            // The old file is deleted only after the new one is saved, so a failed save keeps the
            // previous splash.
            if (newSplashBitmap != null) {
                if (oldSplashFile != null && oldSplashFile.exists()) {
                    oldSplashFile.delete();
                }
                SharedPrefsUtils.saveString(context, "splash", fileName);
                if (listener != null) {
                    handler.post(new SplashFinishTask(this, newSplashBitmap));
                }
            }
        }
    }
}
