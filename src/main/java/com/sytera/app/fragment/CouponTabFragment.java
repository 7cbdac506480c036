/*
 * Shows three coupon types as pages of a ViewPager, kept in step with a RadioGroup of tabs.
 * typeIds maps a pager position to its radio id: TabCheckedListener turns a checked id into a
 * page, and TabPageChangeListener3 turns a selected page into a checked id. An action-bar item
 * opens the coupon exchange screen.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.sytera.app.R;
import com.sytera.app.adapter.CouponPagerAdapter;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.CouponExchangeActivity;
import com.sytera.app.v.ActionBarItem;
import com.sytera.app.v.KActionBar;

public class CouponTabFragment extends BaseFragment {

    ViewPager viewPager;
    RadioGroup radioGroup;

    /**
     * The order must match the pages of CouponPagerAdapter, because both listeners use the array
     * index as the page position.
     */
    int typeIds[] = new int[] {
        R.id.coupon_type_radio_reduce,
        R.id.coupon_type_radio_interest,
        R.id.coupon_type_radio_tiyanjin
    };

    public static CouponTabFragment newInstance() {
        return new CouponTabFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) findContentView(R.id.coupon_pager);
        radioGroup = (RadioGroup) findContentView(R.id.coupon_radio);
        viewPager.setAdapter(new CouponPagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild the pages.
        viewPager.setOffscreenPageLimit(3);
        // The first tab is checked before the listeners are attached, so this initial check does
        // not trigger a page change.
        radioGroup.check(typeIds[0]);
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        viewPager.setOnPageChangeListener(new TabPageChangeListener3(this));
    }

    @Override
    protected void setupActionBar(KActionBar actionBar) {
        super.setupActionBar(actionBar);
        // The item id "exchange" marks the right-hand button; onRightItemSelected handles the tap.
        ActionBarItem item = new ActionBarItem("exchange",
                getResources().getDrawable(R.drawable.ab_ic_exchange));
        actionBar.setRightItem(item);
    }

    @Override
    public boolean onRightItemSelected(View v) {
        openCouponExchange();
        // Returning true marks the tap as handled.
        return true;
    }

    // Opens the coupon exchange screen
    private void openCouponExchange() {
        Intent intent = new Intent();
        intent.setClass(activity, CouponExchangeActivity.class);
        startActivity(intent);
    }
}
