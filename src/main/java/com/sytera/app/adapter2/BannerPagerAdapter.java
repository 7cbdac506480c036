/*
 * Supplies banner pages to a ViewPager from a list of image views that the constructor builds
 * once. It inflates one page per banner, or one placeholder page when there are none.
 * instantiateItem and destroyItem only add and remove those cached views in the container.
 * Clicking a page that provides a good id opens the good detail screen and records a tracking
 * event. An invalid id shows a toast instead.
 */
package com.sytera.app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytera.app.R;
import com.sytera.app.http.ParamUtils;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.tracking.EventTracker;
import com.sytera.app.ui.JifenGoodDetailActivity;
import com.sytera.app.utils.ListUtils;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.GoodIdProvider;
import com.sytera.app.v.JifenHomeBannerImageView;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Its size is the page count, so an empty banner list still gives one page.
     */
    List<ImageView> imageViews = new ArrayList<>();
    Context context;

    public BannerPagerAdapter(Context context, List<JiFenMainData.Banner> datas) {
        this.context = context;
        if (ListUtils.isEmpty(datas)) {
            // The placeholder page gets no data and no click listener, so tapping it does nothing.
            ImageView imageView = (ImageView)
                    LayoutInflater.from(this.context).inflate(R.layout.layout_jifen_home_banner_page, null);
            imageViews.add(imageView);

        } else {
            for (int i = 0; i < datas.size(); i++) {
                JifenHomeBannerImageView imageView = (JifenHomeBannerImageView)
                        LayoutInflater.from(this.context).inflate(R.layout.layout_jifen_home_banner_page, null);
                imageView.setData(datas.get(i));
                imageViews.add(imageView);
                imageView.setOnClickListener(this);
            }
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so comparing by identity
        // matches each page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view by position; the view stays in imageViews and is added again on
        // the next instantiateItem.
        container.removeView(imageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public void onClick(View v) {
        // Only views implementing GoodIdProvider respond; every banner page gets this adapter as
        // its listener in the constructor.
        if (v instanceof GoodIdProvider) {
            String idtem = ((GoodIdProvider) v).getGoodId();
            if (ParamUtils.validId(idtem)) {
                Intent intent = new Intent(context, JifenGoodDetailActivity.class);
                // The good id is passed to the detail activity under this extra key.
                intent.putExtra("com.sytera.app.key.GOOD_ID", idtem);
                context.startActivity(intent);

                EventTracker.onJifenMallGoodsClicked(context , idtem);

            } else {
                UiHelper.toast(context, "数据错误，请刷新重试");
            }
        }
    }
}
