package com.sytera.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sytera.app.fragment.CouponListFragment;

/**
 * The coupon pages in the order of CouponTabFragment's radios: page i lists coupons of type i + 1
 * (1 reduce, 2 interest, 3 tiyanjin).
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return CouponListFragment.getInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
