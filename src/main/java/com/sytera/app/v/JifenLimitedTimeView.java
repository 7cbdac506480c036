/*
 * Binds one limited-time goods entry to an inflated layout and keeps a live countdown of its
 * remaining time. onFinishInflate sizes the layout from the screen width and finds the child
 * views. setData then fills the views, sets the image mark and click handler, and restarts the
 * countdown. At most one timer exists: startCountdown stops any previous one, and onTick stops it
 * when it reaches zero. stopCountdown always resets the display to 00:00:00.
 */
package com.sytera.app.v;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.utils.JifenUtils;
import com.squareup.picasso.Picasso;

public class JifenLimitedTimeView extends LinearLayout {

    Context context;
    MarkableRoundedImageView image;
    private TextView titleView;
    private TextView jifenView;
    private TextView originJifenView;
    private TextView timeView;
    private CountDownTimer timer;

    public JifenLimitedTimeView(Context context) {
        super(context);
        init();
    }

    public JifenLimitedTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
    }

    /**
     * The right panel is 35% of the screen width, and the image is a square 60.9% of that panel
     * height, e.g. a 1080 px wide screen gives 378 px and a 230×230 image.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        image = (MarkableRoundedImageView) findViewById(R.id.jf_home_limited_img);
        titleView = (TextView) findViewById(R.id.jf_home_title_limited_tv);
        jifenView = (TextView) findViewById(R.id.jf_home_limited_jf_tv);
        originJifenView = (TextView) findViewById(R.id.mall_limit_orgin_tv);
        timeView = (TextView) findViewById(R.id.jf_home_time_tv);

        View rightView = findViewById(R.id.jf_home_limited_right);
        ViewGroup.LayoutParams params = rightView.getLayoutParams();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (screenWidth * 0.35);
        rightView.setLayoutParams(params);

        ViewGroup.LayoutParams param = image.getLayoutParams();
        param.height = (int) (params.height * 0.609f);
        param.width = param.height;
        image.setLayoutParams(param);
    }

    /**
     * Data with an invalid goods id, or null data, falls to the placeholder branch, which disables
     * the view, clears the click listener and stops the timer.
     */
    public void setData(JiFenMainData.LimitedGoods data) {
        String holderText = getResources().getString(R.string.text_holder);
        if (data != null && ParamUtils.validId(data.getGoodsId())) {
            setEnabled(true);
            titleView.setText(data.getGoodsName());
            jifenView.setText(JifenUtils.formatSimpleJifen(data.getJifen()));
            // An original price of 0 hides the original-price view.
            if (data.getOriginJifen() == 0) {
                originJifenView.setVisibility(GONE);
            } else {
                originJifenView.setVisibility(VISIBLE);
                originJifenView.setText(JifenUtils.formatSimpleJifen(data.getOriginJifen()));
            }

            String rawThumb = data.getThumb();
            // A null thumbnail becomes an empty string so Uri.parse always gets a non-null value;
            // the error drawable then shows the placeholder if the load fails.
            String thumb = rawThumb == null ? "" : rawThumb;
            Picasso.with(context).load(Uri.parse(thumb)).placeholder(R.drawable.jifen_mall_thumb_image_holder).fit().error(R.drawable.jifen_mall_thumb_image_holder).into(image);

            long time = data.getLeftTime();
            // Checked first, so an entry with no time left shows the ended mark even when its
            // stock is also zero.
            if (time <= 0) {
                image.setMarkedStr("已结束");
            } else if (data.getLeftNum() <= 0) {
                image.setMarkedStr("已售罄");
            } else {
                image.hideMark();
            }

            setOnClickListener(new LimitedGoodsClickListener(this, data));

            startCountdown(data.getLeftTime());
        } else {
            setEnabled(false);
            titleView.setText(holderText);
            jifenView.setText(holderText);
            originJifenView.setText(holderText);
            Picasso.with(context).load(Uri.parse("")).placeholder(R.drawable.jifen_mall_thumb_image_holder).into(image);
            image.hideMark();
            setOnClickListener(null);

            stopCountdown();
        }
    }

    /**
     * getLeftTime is in seconds and is turned into milliseconds with one tick per second; any
     * running timer is stopped first.
     */
    private void startCountdown(long time) {
        stopCountdown();
        timer = new LimitedTimeCountDownTimer(this, time * 1000, 1000);
        timer.start();
    }

    /**
     * Whole seconds are taken by truncation, e.g. 3,661,500 ms gives 3661 s, shown as 01:01:01;
     * the timer is stopped once the count reaches 0.
     */
    final void onTick(long millisUntilFinished) {
        long sec = millisUntilFinished / 1000;
        showTime(sec);
        if (sec == 0) {
            stopCountdown();
        }
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        resetTime();
    }

    final void resetTime() {
        showTime(0);
    }

    /**
     * Hours are not wrapped, minutes and seconds are taken mod 60, e.g. 3725 s gives 01:02:05.
     */
    private void showTime(long ss) {
        //01:00:00
        String time = String.format("剩余时间：%1$02d:%2$02d:%3$02d", ss / 3600, ss / 60 % 60, ss % 60);
        SpannableString spannableString = new SpannableString(time);
        // Offsets 5, 8 and 11 are the starts of the hour, minute and second digit pairs after the
        // five-character prefix and the colons; each pair gets its own CountdownSpan.
        for (int i = 0; i < 3; i++) {
            spannableString.setSpan(new CountdownSpan(getResources().getDisplayMetrics().density), 5 + 3 * i, 5 + 3 * i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        timeView.setText(spannableString);
    }
}
