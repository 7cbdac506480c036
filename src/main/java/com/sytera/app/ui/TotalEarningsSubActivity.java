/*
 * Screen on BaseActivity2 that passes the intent's action and title on to a new
 * TotalEarningsSubFragment as its arguments, under the same keys.
 */
package com.sytera.app.ui;

import android.os.Bundle;

import com.sytera.app.fragment.TotalEarningsSubFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 总汇
 */
public class TotalEarningsSubActivity extends BaseActivity2 {

    public static final String ACTION_KEY = "action";
    public static final String TITLE_KEY = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createFragment() {
        // A missing action extra becomes 0 and a missing title stays null. Both are still put in
        // the bundle, so the fragment always finds the action key.
        int action = getIntent().getIntExtra(ACTION_KEY, 0);
        String title = getIntent().getStringExtra(TITLE_KEY);
        TotalEarningsSubFragment fragment = new TotalEarningsSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ACTION_KEY, action);
        bundle.putString(TITLE_KEY, title);
        fragment.setArguments(bundle);
        return fragment;
    }

}
