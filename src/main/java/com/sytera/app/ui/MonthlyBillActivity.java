/*
 * Single-fragment screen: BaseActivity2 shows the MonthlyBillFragment returned by createFragment,
 * without reading any intent extras.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.MonthlyBillFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class MonthlyBillActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return new MonthlyBillFragment();
    }
}
