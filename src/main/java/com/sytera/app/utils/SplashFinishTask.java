/*
 * Runnable posted to the download's Handler so that finishLoad receives the new bitmap on that
 * Handler's thread.
 */
package com.sytera.app.utils;

import android.graphics.Bitmap;

class SplashFinishTask implements Runnable {
    final SplashDownloadThread owner;
    final Bitmap bitmap;

    SplashFinishTask(SplashDownloadThread owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.owner.listener.finishLoad(bitmap);
    }
}
