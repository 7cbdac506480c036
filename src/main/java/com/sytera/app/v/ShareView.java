/*
 * A share panel that inflates a background image and three share items, then animates them in
 * after its first layout. initViews registers a ShareViewLayoutListener. That listener reads the
 * package-private view fields, calls layoutShareItem to size each item from the screen width, and
 * calls animateItemIn to slide, scale and fade each item into place with a staggered start.
 */
package com.sytera.app.v;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytera.app.R;

public class ShareView extends RelativeLayout {

    ImageView backgroundView;
    View wechatView;
    View circleView;
    View weiboView;

    /**
     * Duration in milliseconds of each item's animators; each index also delays the start by half
     * of this.
     */
    private final long animDuration = 300;

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_share_view_content, this, true);

        backgroundView = (ImageView) findViewById(R.id.share_view_bg);
        wechatView = findViewById(R.id.share_item_wechat);
        circleView = findViewById(R.id.share_item_circle);
        weiboView = findViewById(R.id.share_item_weibo);

        getViewTreeObserver().addOnGlobalLayoutListener(new ShareViewLayoutListener(this));
    }

    /**
     * Each item's parent must be a LinearLayout, because the params are cast to
     * LinearLayout.LayoutParams. Each item becomes a square one fifth of the screen width, for
     * example 216 px on a 1080 px screen, with an optional top margin of one twenty-fifth, here 43
     * px. The padding of 5 is in raw pixels.
     */
    void layoutShareItem(View view, boolean isTopMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int size = metrics.widthPixels / 5;
        layoutParams.width = size;
        layoutParams.height = size;
        if (isTopMargin) {
            layoutParams.topMargin = metrics.widthPixels / 25;
        }
        view.setLayoutParams(layoutParams);
        int padding = 5;
        view.setPadding(padding, padding, padding, padding);
    }

    void animateItemIn(View view, int index) {
        ObjectAnimator translationYAnim;
        ObjectAnimator translationXAnim;
        ObjectAnimator alphaAnim;
        ObjectAnimator scaleXAnim;
        ObjectAnimator scaleYAnim;

        // Because getX() is the item's left plus its translationX, this start value equals the
        // panel's getRight() minus the item's left and measured width. The item starts offset by
        // that distance and slides back to its laid-out place.
        translationXAnim = ObjectAnimator
            .ofFloat(
                view,
                "translationX",
                getRight() + view.getTranslationX() - view.getX() - view.getMeasuredWidth(),
                0);
        // In the same way, the vertical start reduces to the measured height minus the item's top,
        // and the item settles at translation 0.
        translationYAnim = ObjectAnimator
            .ofFloat(
                view,
                "translationY",
                view.getTranslationY() - view.getY() + view.getMeasuredHeight(),
                0);

        scaleXAnim = ObjectAnimator
            .ofFloat(
                view,
                "scaleX",
                0.6f,
                1);
        scaleYAnim = ObjectAnimator
            .ofFloat(
                view,
                "scaleY",
                0.6f,
                1);

        alphaAnim = ObjectAnimator.ofFloat(
            view,
            "alpha",
            0.2f,
            1.0f
        );

        // Index 0 starts at once, index 1 after 150 ms and index 2 after 300 ms. All five
        // animators share that delay and the 300 ms duration, so an item's moves run together.
        long startDelay = (long) (index * animDuration * 0.5);
        alphaAnim.setDuration(animDuration).setStartDelay(startDelay);
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleXAnim.setDuration(animDuration).setStartDelay(startDelay);
        scaleXAnim.setInterpolator(new DecelerateInterpolator());

        scaleYAnim.setDuration(animDuration).setStartDelay(startDelay);
        scaleYAnim.setInterpolator(new DecelerateInterpolator());

        translationXAnim.setDuration(animDuration).setStartDelay(startDelay);
        translationXAnim.setInterpolator(new DecelerateInterpolator());

        translationYAnim.setDuration(animDuration).setStartDelay(startDelay);
        translationYAnim.setInterpolator(new DecelerateInterpolator());
        // Only the vertical animator carries ShareItemAnimatorListener, so its callbacks fire once
        // per item rather than five times.
        translationYAnim.addListener(new ShareItemAnimatorListener(this, view));

        alphaAnim.start();
        scaleXAnim.start();
        scaleYAnim.start();
        translationXAnim.start();
        translationYAnim.start();
    }
}
