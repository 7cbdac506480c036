/*
 * Shake rewards screen on BaseActivity2 whose createFragment returns a new ShakeRewardsFragment.
 * Its onCreate override only passes through to the base class, so all setup is BaseActivity2's.
 */
package com.sytera.app.ui;

import android.os.Bundle;

import com.sytera.app.fragment.ShakeRewardsFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 摇一摇奖励页面
 *
 */
public class ShakeRewardsActivity extends BaseActivity2 {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createFragment() {
        return new ShakeRewardsFragment();
    }
}
