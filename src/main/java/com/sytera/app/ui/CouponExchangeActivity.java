/*
 * Supplies a new CouponExchangeFragment, built with no arguments, as the fragment BaseActivity2
 * requests through createFragment.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.CouponExchangeFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 赠券兑换页
 */
public class CouponExchangeActivity extends BaseActivity2 {
    @Override
    protected BaseFragment createFragment() {
        return CouponExchangeFragment.newInstance();
    }
}
