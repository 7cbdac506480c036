/*
 * A one-shot global layout listener for ShareView. On the first layout pass it sizes the three
 * items, fades the background in over 150 ms, and starts the items in the order circle, wechat,
 * weibo.
 */
package com.sytera.app.v;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

class ShareViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ShareView shareView;

    ShareViewLayoutListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onGlobalLayout() {
        shareView.layoutShareItem(shareView.circleView, false);
        shareView.layoutShareItem(shareView.wechatView, true);
        shareView.layoutShareItem(shareView.weiboView, true);

        ObjectAnimator.ofFloat(shareView.backgroundView, "alpha", 0.0f, 1.0f).setDuration(150L).start();

        shareView.animateItemIn(shareView.circleView, 0);
        shareView.animateItemIn(shareView.wechatView, 1);
        shareView.animateItemIn(shareView.weiboView, 2);

        // Unregistering here stops later layout passes from resizing the items and replaying the
        // animation.
        shareView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
