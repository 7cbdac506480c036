package com.sytera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.fragment.base.DataLoader;
import com.sytera.app.v.com.astuetz.PagerSlidingTabStrip;

/**
 * Two tabs about one project: its web description and its repayment schedule. A tab that is a
 * DataLoader loads its data when it is selected.
 */
public class ProjectDetailTabsFragment extends BaseFragment {

    private String[] titles = {"项目详情", "还款计划"};

    private String projectId;

    private ViewPager viewPager;

    public static ProjectDetailTabsFragment newInstance(String id) {
        ProjectDetailTabsFragment fragment = new ProjectDetailTabsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(@NonNull Bundle args) {
        super.parseArguments(args);
        projectId = args.getString(KEY_ID, "");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_prj_desc_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) findContentView(R.id.prj_desc_pager);
        final TabsAdapter adapter = new TabsAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Object page = adapter.instantiateItem(viewPager, position);
                if (page instanceof DataLoader) {
                    ((DataLoader) page).loadData();
                }
            }
        });
        ((PagerSlidingTabStrip) findContentView(R.id.prj_desc_strip)).setViewPager(viewPager);
    }

    private class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 1) {
                return PrjRepayFragment.getInstance(projectId);
            }
            return SimpleWebFragment2.newInstance("https://invest-app.example/project/" + projectId + "?app=1");
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
