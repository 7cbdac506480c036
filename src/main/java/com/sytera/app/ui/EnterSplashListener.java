/*
 * Reacts to the splash image loader for EnterActivity. It shows a freshly downloaded splash only
 * while the activity is still early, and keeps the stored jump URL in line with
 * activity.splashJumpUrl, which EnterWelPageCallback sets before the download starts.
 */
package com.sytera.app.ui;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;

import com.sytera.app.utils.SplashUtils;

class EnterSplashListener implements SplashUtils.SplashLoadListener {
    final EnterActivity activity;

    EnterSplashListener(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishLoad(Bitmap bm) {
        long now = System.currentTimeMillis();
        // Example: an image loaded 900 ms after startTime, with the view hidden, fades in; one
        // loaded at 1600 ms is skipped. Setting startTime to -1 makes now minus startTime far
        // above 1500, so later loads never pass this check.
        if (!activity.splashView.isShown() && (now - activity.startTime < 1500L)) {
            activity.startTime = -1;
            // 只有在启动页未显示并且时长小于预定时长时显示APP中新下载的启动页
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.splashView, "alpha", 0f, 1f);
            animator.setDuration(300).start();
            if (activity.splashJumpUrl == null) {
                SplashUtils.removeSplashJumpUrl(activity);
            } else {
                SplashUtils.saveSplashJumpUrl(activity, activity.splashJumpUrl);
            }
        }
    }

    @Override
    public void noNeedDownload() {
        if (activity.splashJumpUrl != null && !activity.splashJumpUrl.equals(SplashUtils.getSplashJumpUrl(activity))) {
            SplashUtils.saveSplashJumpUrl(activity, activity.splashJumpUrl);
        }
    }
}
