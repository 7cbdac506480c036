/*
 * Supplies three fragment pages, each built by TiyanjinListFragment.getInstance from its page
 * index 0, 1 or 2. FragmentPagerAdapter calls getItem only when the fragment manager does not
 * already hold that page's fragment.
 */
package com.sytera.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.sytera.app.fragment.TiyanjinListFragment;

public class TiyanjinPagerAdapter extends FragmentPagerAdapter {

    public TiyanjinPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TiyanjinListFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return "test";
    }
}
