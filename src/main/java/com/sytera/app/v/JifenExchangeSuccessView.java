/*
 * Clickable vertical tile for one points-mall good. initViews inflates the layout and sizes a
 * square thumbnail from the screen width. setData fills in the name, the formatted points and the
 * thumbnail, and records the good's id for getGoodId. The thumbnail size is fixed at construction
 * from the display width, not from the parent's width.
 */
package com.sytera.app.v;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.JifenMallHomeData;
import com.sytera.app.utils.JifenUtils;
import com.sytera.app.utils.LogUtils;
import com.squareup.picasso.Picasso;

public class JifenExchangeSuccessView extends LinearLayout implements GoodIdProvider {

    private TextView nameView;
    private TextView jifenView;
    private ImageView thumbView;

    public JifenExchangeSuccessView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs once per
        // instance.
        this(context, null);
    }

    public JifenExchangeSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JifenExchangeSuccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_jifen_exchange_success_prompt,
                this, true);
        // The theme selector background together with setClickable gives pressed-state feedback.
        setBackgroundResource(R.drawable.theme_selector);
        setOrientation(VERTICAL);
        setClickable(true);
        this.nameView = (TextView) findViewById(R.id.jifen_exchange_success_section_name);
        this.jifenView = (TextView) findViewById(R.id.jifen_exchange_success_section_jifen);
        this.thumbView = (ImageView) findViewById(R.id.jifen_exchange_success_section_thumb);

        // Thumb is a square sized to a third of the screen width minus side spacing
        LinearLayout.LayoutParams layoutParams = (LayoutParams) thumbView.getLayoutParams();
        // Centres the thumbnail horizontally within this vertical layout.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int width = getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide screen, c = 1080 / 3 / 8 = 45 and s = 360 - 90 = 270 px. Integer
        // division truncates at each step.
        int c = width / 3 / 8;
        int s = width / 3 - c * 2;
        layoutParams.width = s;
        layoutParams.height = s;
        LogUtils.e(this, "s: " + s);
        thumbView.setLayoutParams(layoutParams);

        // Adds bottom padding only, taken from the global_space dimension.
        setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.global_space));
    }


    /**
     * Stays null until setData runs.
     */
    private String goodId;


    @Override
    public String getGoodId() {
        return goodId;
    }

    public void setData(JifenMallHomeData.GoodsList.Goods goods) {
        // goods must be non-null; the id is stored before the views are filled.
        goodId = goods.getId();
        nameView.setText(goods.getName());
        jifenView.setText(JifenUtils.formatSimpleJifen(goods.getJifen()));
        // The placeholder shows while Picasso loads the thumb URI.
        Picasso.with(getContext()).load(Uri.parse(goods.getThumb())).placeholder(R.drawable.jifen_mall_thumb_image_holder).into(thumbView);
    }

}
