/*
 * Transaction list screen with one TradeListFragment per tab type, switched by filt. Fragments are
 * made lazily, cached by tab index and tagged trade_tab_ plus the index. On recreation, onCreate
 * finds the restored fragments by tag, caches them and hides them before filt shows the first tab.
 * Switching hides the current fragment and shows or adds the new one rather than replacing it, so
 * each tab keeps its state.
 */
package com.sytera.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sytera.app.R;
import com.sytera.app.fragment.TradeListFragment;
import com.sytera.app.ui.base.BaseActivity;

public class UserTradeActivity extends BaseActivity {

    public static final String TO_HOME_KEY = "com.sytera.app.key.TO_HOME";

    /**
     * Index-aligned with tabTitles and fragmentCache: index i picks both the type handed to
     * TradeListFragment.getInstance and the title shown for that tab.
     */
    private int[] tabTypes = new int[]{0, 1, 2, 3, 11, 4};

    private String[] tabTitles = new String[]{"全部", "充值", "提现", "投资", "本金", "利息"};

    private TradeListFragment[] fragmentCache = new TradeListFragment[tabTypes.length];

    private TradeListFragment currentFragment;

    /**
     * Starting at -1 makes the first filt call take the switching path, even for index 0.
     */
    private int currentIndex = -1;

    private static final String TRADE_TAG = "trade_tab_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trade);
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < tabTypes.length; i++) {
                TradeListFragment restored = (TradeListFragment) fm.findFragmentByTag(TRADE_TAG + i);
                if (restored != null) {
                    fragmentCache[i] = restored;
                    ft.hide(restored);
                }
            }
            ft.commitAllowingStateLoss();
        }
        filt(false, 0);
    }

    public void filt(boolean setTitle, int index) {
        // Re-selecting the current tab only calls onPageStart on its fragment and, optionally,
        // resets the title; no transaction is made.
        if (index == currentIndex) {
            if (currentFragment != null) {
                currentFragment.onPageStart();
            }
            if (setTitle) {
                setTitle(tabTitles[currentIndex]);
            }
        } else {
            currentIndex = index;
            // Out-of-range indexes fall back to the first tab; for example, filt(true, 6) with six
            // tabs shows index 0.
            if (currentIndex < 0 || currentIndex >= tabTypes.length) {
                currentIndex = 0;
            }
            FragmentManager fm = getSupportFragmentManager();
            TradeListFragment fragment = getFragment(currentIndex);
            if (fragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                if (currentFragment != null) {
                    // The fade animation is skipped for the very first fragment, when nothing is
                    // being replaced.
                    ft.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
                }
                if (currentFragment != null && currentFragment.isAdded() && currentFragment.isVisible()) {
                    ft.hide(currentFragment);
                }
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.trade_container, fragment, TRADE_TAG + currentIndex);
                    if (!fragment.isVisible()) {
                        ft.show(fragment);
                    }
                }
                ft.commitAllowingStateLoss();
                currentFragment = fragment;
                if (setTitle) {
                    setTitle(tabTitles[currentIndex]);
                }
            }
        }
    }

    private TradeListFragment getFragment(int index) {
        TradeListFragment fragment = fragmentCache[index];
        if (fragment == null) {
            fragment = TradeListFragment.getInstance(tabTypes[index]);
            fragmentCache[index] = fragment;
        }
        return fragment;
    }

}
