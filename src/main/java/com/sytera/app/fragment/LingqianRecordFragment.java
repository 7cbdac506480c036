/*
 * Hosts three record lists, one LingqianRecordListFragment per record type, in a ViewPager with a
 * tab strip. Each child list reports an empty result through onNodata, which sets one flag per
 * type. Once all three flags are set, the pager and strip are swapped for a no-data view. The
 * first tab shown follows the type passed to newInstance, and the no-data button goes to
 * MainActivity's TAB_LINGQIAN tab with clear-top.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.com.astuetz.PagerSlidingTabStrip;

public class LingqianRecordFragment extends BaseFragment implements View.OnClickListener, LingqianRecordListFragment.OnNodataListener {

    /**
     * Argument key for the record type whose tab is selected first.
     */
    public static final String KEY_LIST_TYPE = "com.sytera.app.key.LIST_TYPE";

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    private View noDataView;

    private Button noDataButton;

    /**
     * Flags are set by onNodata and never cleared in this class, so once all three are true the
     * no-data view stays shown on later calls.
     */
    private boolean hasDailyEarnNoData = false;

    private boolean hasBuyNoData = false;

    private boolean hasRedeemNoData = false;

    /**
     * Type 3 maps to tab 0, so without arguments the first tab is shown.
     */
    private int listType = 3;

    /**
     * Only type is stored in the arguments, under KEY_LIST_TYPE, for parseArguments to read back.
     */
    public static LingqianRecordFragment newInstance(boolean t, int type) {
        LingqianRecordFragment fragment = new LingqianRecordFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_LIST_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void parseArguments(@android.support.annotation.NonNull Bundle args) {
        super.parseArguments(args);

        // Keeps the field default of 3 when the key is absent.
        listType = args.getInt(KEY_LIST_TYPE, listType);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lingqian_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabStrip = (PagerSlidingTabStrip) findContentView(R.id.lingqian_record_strip);
        viewPager = (ViewPager) findContentView(R.id.lingqian_record_pager);

        viewPager.setAdapter(new RecordPagerAdapter(getChildFragmentManager()));
        // With exactly three pages, a limit of 3 keeps every page alive, so all three child lists
        // are created up front and can call onNodata before the user opens their tabs.
        viewPager.setOffscreenPageLimit(3);

        tabStrip.setViewPager(viewPager);

        noDataView = findContentView(R.id.lingqian_record_nodata);

        noDataButton = (Button) findContentView(R.id.lingqian_record_nodata_bt);
        noDataButton.setOnClickListener(this);

        viewPager.setCurrentItem(tabIndexForType(listType));
    }

    /**
     * Type 1 maps to tab 1, type 2 to tab 2, and 3 or any other value to tab 0. This must match
     * the order in which getItem builds the lists.
     */
    private int tabIndexForType(int type) {
        int tabIndex = 0;
        switch(type) {
            case 1:
                tabIndex = 1;
                break;
            case 2:
                tabIndex = 2;
                break;
            default:
                tabIndex = 0;
                break;
        }
        return tabIndex;
    }

    private void goToHomeTabOne() {
        UiHelper.gotoHomeClearTop(activity, MainActivity.TAB_LINGQIAN);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.lingqian_record_nodata_bt) {
            goToHomeTabOne();
        }
    }

    private class RecordPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public RecordPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 lists type 3, position 1 type 1, and any other position type 2. Each list
         * reports empty data back to the enclosing fragment.
         */
        @Override
        public Fragment getItem(int position) {
            LingqianRecordListFragment fragment = null;

            if(position == 0) {
                fragment = LingqianRecordListFragment.newInstance(3);
                fragment.setNodataListener(LingqianRecordFragment.this);
            } else if(position == 1) {
                fragment = LingqianRecordListFragment.newInstance(1);
                fragment.setNodataListener(LingqianRecordFragment.this);
            } else {
                fragment = LingqianRecordListFragment.newInstance(2);
                fragment.setNodataListener(LingqianRecordFragment.this);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 2 skips every case and gets an empty title.
            String title = "";

            switch(position) {
                case 0:
                    title = "每日收益";
                    break;
                case 1:
                    title = "认购";
                    break;
                case 2:
                    title = "赎回";
                    break;
            }

            return title;
        }
    }

    @Override
    public void onNodata(int type) {
        // Example: types 3 and 1 reported empty while 2 has not leaves the pager visible; once
        // type 2 also reports, the no-data view replaces the strip and pager.
        if(type == 3)
            hasDailyEarnNoData = true;
        else if(type == 1)
            hasBuyNoData = true;
        else if(type == 2)
            hasRedeemNoData = true;

        if(hasBuyNoData && hasRedeemNoData && hasDailyEarnNoData) {
            noDataView.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            // isShown is also false when an ancestor is hidden, so VISIBLE may be set again on a
            // view that is already visible, which changes nothing.
            if(!tabStrip.isShown())
                tabStrip.setVisibility(View.VISIBLE);
            if(!viewPager.isShown())
                viewPager.setVisibility(View.VISIBLE);
        }
    }
}
