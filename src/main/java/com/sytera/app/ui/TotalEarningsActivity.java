/*
 * Screen on BaseActivity2 whose createFragment returns a new TotalEarningsFragment, constructed
 * directly with no arguments.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.TotalEarningsFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 总汇
 *
 */
public class TotalEarningsActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return new TotalEarningsFragment();
    }
}
