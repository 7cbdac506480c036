/*
 * Shows two web pages in a ViewPager with a tab strip. Each page is a SimpleWebFragment2 that
 * loads a fixed address, and the tab titles come from the titles array. The adapter is set on the
 * pager before the strip is bound to it.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.v.com.astuetz.PagerSlidingTabStrip;

public class ProductDescFragment extends BaseFragment {

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    /**
     * Indexed by page position, so it must keep two entries to match getCount.
     */
    private String[] titles = {"产品详情", "组合策略"};

    public static ProductDescFragment newInstance() {
        return new ProductDescFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lingqian_desc, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabStrip = (PagerSlidingTabStrip) findContentView(R.id.lingqian_desc_strip);
        viewPager = (ViewPager) findContentView(R.id.lingqian_desc_pager);

        viewPager.setAdapter(new DescPagerAdapter(getChildFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    private class DescPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public DescPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Position 1 gets the second address; any other position, including 0, gets the first.
            if(position == 1)
                fragment = SimpleWebFragment2.newInstance("https://invest-app.example/lingqianjihua/portfolio?app=1");
            else
                fragment = SimpleWebFragment2.newInstance("https://invest-app.example/lingqianjihua/lqjh_desc?app=1");
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Clamps the position to 0 or 1 so titles is never indexed out of bounds; for example,
            // 5 gives the second title and -1 the first.
            if(position < 0)
                position = 0;
            if(position > 1)
                position = 1;

            return titles[position];
        }
    }
}
