/*
 * Builds or refreshes each row of the mall home list, reusing convertView when given and inflating
 * the row's layout otherwise. bannerView does the most work. It swaps the ViewPager's scroller by
 * reflection, sets a new BannerPagerAdapter and sizes the pager to 6/16 of the screen width. It
 * then rebuilds the radio indicator, links it to the pager with a PageIndicatorListener and starts
 * auto-scrolling. The other methods pass their data to a custom view, or set a new adapter on a
 * RecyclerView or GridView on every call.
 */
package com.sytera.app.adapter2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.model.JiFenMainData;
import com.sytera.app.model.JifenHotGoods;
import com.sytera.app.utils.ListUtils;
import com.sytera.app.v.CouponAdapter;
import com.sytera.app.v.FixedDurationScroller;
import com.sytera.app.v.JifenLimitedTimeView;
import com.sytera.app.v.JifenMallPickedView;
import com.sytera.app.v.WrapContentLinearLayoutManager;

import java.lang.reflect.Field;
import java.util.List;

public class HomeViewFactory {

    private Context context;

    /**
     * Created at most once per factory, by the first bannerView call with more than one page.
     * Later calls never replace it, even with a different pager.
     */
    private BannerAutoScroller autoScroller;

    public HomeViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Moves the banner pager to the next page every DELAY_MILLIS, wrapping to the first page.
     */
    private static class BannerAutoScroller implements Runnable {

        private ViewPager pager;
        /**
         * Delay in milliseconds between page advances, also used for the first post in bannerView.
         */
        static int DELAY_MILLIS = 5000;

        public BannerAutoScroller(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            // When the pager or adapter is missing, or there is at most one page, run returns
            // without posting again, so the loop ends. Because autoScroller stays non-null,
            // bannerView does not start it again.
            if (pager != null
                    && pager.getAdapter() != null
                    && pager.getAdapter().getCount() > 1) {
                // With 3 pages and current item 2, next is 3, which wraps to 0.
                int next = pager.getCurrentItem() + 1;
                if (next >= pager.getAdapter().getCount()) {
                    next = 0;
                }
                pager.setCurrentItem(next, true);
                // Posts itself again only after a successful advance, so pages keep turning while
                // the count stays above 1.
                pager.postDelayed(this, DELAY_MILLIS);
            }
        }
    }

    public View bannerView(View convertView, List<JiFenMainData.Banner> data) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_jifen_home_banner, null);
        }

        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.jifen_home_banner_pager);
        try {
            // Replaces ViewPager's private mScroller so smooth setCurrentItem calls go through a
            // FixedDurationScroller. If reflection fails, the exception is printed and the pager
            // keeps its current scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // A reused view may already have the custom scroller, and then it is left in place.
            if ((mScroller.get(viewPager) instanceof FixedDurationScroller)) {
                // do nothing
            } else {
                FixedDurationScroller scroller = new FixedDurationScroller(
                        context, new AccelerateDecelerateInterpolator());
                mScroller.set(viewPager, scroller);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter on each call rebuilds the page views from the current data.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, data);
        viewPager.setAdapter(bannerPagerAdapter);

        // setup ratio
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Multiplying before dividing avoids integer truncation: a width of 1080 px gives
        // 1080*6/16 = 405 px.
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels * 6 / 16;
        viewPager.setLayoutParams(layoutParams);

        final RadioGroup indicator = (RadioGroup) view.findViewById(R.id.jifen_home_banner_pager_indicator);
        // INVISIBLE, unlike GONE, keeps the indicator's space in the layout when there is only one
        // page.
        if (bannerPagerAdapter.getCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        // convertView may still hold buttons from an earlier bind, so they are cleared before
        // adding one per page.
        indicator.removeAllViews();
        RadioButton indicator_item;
        for (int i = 0; i < bannerPagerAdapter.getCount(); i++) {
            indicator_item = new RadioButton(context);
            indicator_item.setButtonDrawable(R.drawable.post_indicator_selector);
            final float scale = context.getResources().getDisplayMetrics().density;
            // 24 dp in pixels: at density 3.0 this is 72 px.
            int size = (int) (24 * scale);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
            indicator_item.setLayoutParams(params);
            // Button ids 0..n-1 equal page positions, so PageIndicatorListener can check a button
            // using the selected position.
            indicator_item.setId(i);
            if (i == 0) {
                indicator_item.setChecked(true);
            }
            indicator_item.setFocusable(false);
            // Buttons cannot be focused or clicked, so only page changes move the checked state.
            indicator_item.setClickable(false);

            indicator.addView(indicator_item);
        }

        // addOnPageChangeListener adds to the pager's listeners rather than replacing them.
        viewPager.addOnPageChangeListener(new PageIndicatorListener(this, indicator));
        viewPager.setCurrentItem(0);

        // start auto play
        if (bannerPagerAdapter.getCount() > 1 && autoScroller == null) {
            autoScroller = new BannerAutoScroller(viewPager);
            // The first advance happens DELAY_MILLIS after setup, and BannerAutoScroller then
            // posts itself again.
            viewPager.postDelayed(autoScroller, BannerAutoScroller.DELAY_MILLIS);
        }

        return view;
    }

    public View limitedView(View convertView, JiFenMainData.LimitedGoods data) {
        View view = convertView;
        if (view == null) {
            // This layout's root must be a JifenLimitedTimeView, because the returned view is cast
            // to one.
            view = LayoutInflater.from(context).inflate(R.layout.limited_time_goods_layout, null);
        }

        ((JifenLimitedTimeView) view).setData(data);
        return view;
    }

    public View pickedView(View convertView, List<JiFenMainData.PickedGoods> data) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_jifen_home_picked, null);
        }

        // The picked row has exactly three slots, filled in this order.
        JifenMallPickedView views[] = {
                (JifenMallPickedView) view.findViewById(R.id.jifen_home_view1),
                (JifenMallPickedView) view.findViewById(R.id.jifen_home_view2),
                (JifenMallPickedView) view.findViewById(R.id.jifen_home_view3)
        };

        if (!ListUtils.isEmpty(data)) {
            for (int i = 0; i < views.length; i++) {
                // With 2 items, slots 1 and 2 get data and slot 3 gets null. Items past the third
                // are ignored.
                JiFenMainData.PickedGoods goods = i < data.size() ? data.get(i) : null;
                views[i].setData(goods);
            }
        } else {
            for (int i = 0; i < views.length; i++) {
                // Empty data clears all three slots by passing null.
                views[i].setData(null);
            }
        }

        return view;
    }

    public View aroundView(View convertView, List<JiFenMainData.AroundXiaoLanItem> items) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.around_xiaolan_layout, null);
        }

        // setup recycle view
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.aroundxiaolan_recyview_id);

        // A new layout manager and adapter are set on every call, replacing whatever a reused view
        // held.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        // horizontal
        manager.setOrientation(0);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new AroundXiaoLanAdapter(context, items));

        return view;
    }

    public View couponView(View convertView, List<JiFenMainData.Coupons> data) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jifen_home_coupon_layout, null);
        }

        GridView gridView = (GridView) view.findViewById(R.id.jf_home_coupon_gridview);
        // A new CouponAdapter on every bind replaces the one a reused view held.
        gridView.setAdapter(new CouponAdapter(context, data));
        return view;
    }

    public View hotView(View convertView, JifenHotGoods data) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.jifen_home_hot_layout, null);
        }

        GridView gridView = (GridView) view.findViewById(R.id.jf_home_hot_gridview);
        // HotGoodsAdapter reports zero cells when data is null or has no items.
        gridView.setAdapter(new HotGoodsAdapter(context, data));
        return view;
    }

}
