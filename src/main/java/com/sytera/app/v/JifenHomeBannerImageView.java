/*
 * Banner image that loads a remote picture with Picasso and remembers the banner's goods id, which
 * it then exposes through GoodIdProvider.
 */
package com.sytera.app.v;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytera.app.R;
import com.sytera.app.model.JiFenMainData;
import com.squareup.picasso.Picasso;

public class JifenHomeBannerImageView extends ImageView implements GoodIdProvider {
    private String goodsId;

    public JifenHomeBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JifenHomeBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JifenHomeBannerImageView(Context context) {
        super(context);
    }

    /**
     * The goods id is stored before the image load starts; while the request is pending, the
     * placeholder drawable is shown in this view.
     */
    public void setData(JiFenMainData.Banner banner) {
        goodsId = banner.getGoodsId();
        Picasso.with(getContext()).load(Uri.parse(banner.getImg())).placeholder(R.drawable.jifen_mall_banner_image_holder).into(this);
    }

    /**
     * Returns null until setData has been called.
     */
    @Override
    public String getGoodId() {
        return goodsId;
    }
}
