/*
 * Image view that loads a banner picture from a URL string through Picasso, showing a placeholder
 * drawable until the load completes.
 */
package com.sytera.app.v;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytera.app.R;
import com.squareup.picasso.Picasso;

public class BannerImageView extends ImageView {
    public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context) {
        super(context);
    }


    public void setImageUrl(String url) {
        // A null or empty URL is ignored, and the view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(Uri.parse(url)).placeholder(getResources().getDrawable(R.drawable.jifen_mall_banner_image_holder)).into(this);
        }
    }
}
