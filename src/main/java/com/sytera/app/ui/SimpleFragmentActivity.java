/*
 * Single-fragment screen on BaseActivity2 whose createFragment always returns a new
 * RechargeFragment, built without arguments.
 */
package com.sytera.app.ui;

import android.annotation.SuppressLint;

import com.sytera.app.fragment.RechargeFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 简单Fragment 页面
 *
 */
@SuppressLint("InflateParams")
public class SimpleFragmentActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return new RechargeFragment();
    }
}
