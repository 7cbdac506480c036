/*
 * Hosts the exchange history screen: a two-page ViewPager of JifenExchangeHistoryListFragment
 * instances kept in step with a RadioGroup, a header showing available points, and a tappable area
 * that opens the points rules web page. The pager and the radio group drive each other through
 * ShippingCheckedListener and TabPageChangeListener, which both read this fragment's
 * package-private fields. The points balance is requested again on every onResume, and
 * JifenAccountCallback writes it into accountInfo and availableText.
 */
package com.sytera.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.m.JifenAccountInfo;
import com.sytera.app.ui.WebGatewayActivity;

/**
 * 积分兑换记录,包括未发货和已发货的
 */
public class JifenExchangeHistoryTabsFragment extends BaseFragment implements View.OnClickListener {

    public static final String EXTRA_TO_HOME = "com.sytera.app.key.TO_HOME";
    public static final String EXTRA_CHECK_SHIPPING = "com.sytera.app.key.CHECK_SHIPPING";

    ViewPager viewPager;
    RadioGroup radioGroup;
    JifenAccountInfo accountInfo;
    TextView availableText;
    private View wrapperView;

    public static JifenExchangeHistoryTabsFragment newInstance() {
        return new JifenExchangeHistoryTabsFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_jifen_exchange_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation, so the balance is fetched again
        // whenever the screen comes back to the front.
        loadAccount();
    }

    /**
     * Binds the pager, its two-page adapter and the radio group. initTabs depends on these
     * fields, so it must be called last.
     */
    private void initViews() {
        viewPager = (ViewPager) findContentView(R.id.jifen_exchange_history_pager);
        availableText = (TextView) findContentView(R.id.jifen_tv);
        // The cast requires the host activity to be a FragmentActivity. The adapter uses that
        // activity's fragment manager, not this fragment's child manager.
        viewPager.setAdapter(new ExchangeHistoryPagerAdapter(((FragmentActivity) activity)
                .getSupportFragmentManager()));
        radioGroup = (RadioGroup) findContentView(R.id.jifen_radio_group);
        wrapperView = findContentView(R.id.jifen_wrapper);
        wrapperView.setOnClickListener(this);
        initTabs();
    }

    private void initTabs() {
        // Page 0 and the jifen_shipping button are selected before either listener is attached, so
        // this initial setup fires neither listener.
        viewPager.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither list fragment is torn down when switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        radioGroup.check(R.id.jifen_shipping);
        radioGroup.setOnCheckedChangeListener(new ShippingCheckedListener(this));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    private void loadAccount() {
        // The callback is built with a null error handler, and its own failure handler is empty.
        addRequest(RequestFactory.createJifenAccountRequest(new JifenAccountCallback(this, null)));
    }

    @Override
    protected int getHomeTarget() {
        return 2;
    }

    @Override
    public void onClick(View view) {
        // Only the rules wrapper is registered with this listener; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.jifen_wrapper:
                openExchangeRules();
                break;
        }
    }

    private void openExchangeRules() {
        Intent intent = new Intent(getActivity(), WebGatewayActivity.class);
        intent.putExtra("action", 5);
        intent.putExtra("com.sytera.app.key.URL", "https://app.example/mall/goods/exchange_rules?app=1");
        intent.putExtra("com.sytera.app.key.PAGE_TITLE", "积分规则");
        startActivity(intent);
    }

    /**
     * Position 0 holds list type 2 and position 1 holds list type 1. This matches
     * ShippingCheckedListener, which maps jifen_shipping to page 0.
     */
    private class ExchangeHistoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public ExchangeHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position, so each list instance is created once and then reattached.
            if (position == 0) {
                return JifenExchangeHistoryListFragment.newInstance(2);
            } else {
                return JifenExchangeHistoryListFragment.newInstance(1);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
