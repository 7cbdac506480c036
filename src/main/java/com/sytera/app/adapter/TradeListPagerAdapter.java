/*
 * Builds one TradeListFragment per page and passes that page's trade type code as the "type"
 * argument.
 */
package com.sytera.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.sytera.app.fragment.TradeListFragment;

public class TradeListPagerAdapter extends FragmentPagerAdapter {

    // trade type code passed to the fragment of each page
    private int[] types = {0, 1, 2, 3, 11, 4};

    public TradeListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The page index goes to getInstance and the mapped code goes into the arguments, so page
        // 4 gets type 11 and page 5 gets type 4.
        TradeListFragment fragment = TradeListFragment.getInstance(position);
        Bundle b = new Bundle();
        b.putInt("type", types[position]);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the array, so each added code adds a page.
        return types.length;
    }
}
