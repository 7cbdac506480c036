/*
 * Screen on BaseActivity2 whose createFragment hook supplies
 * WithdrawProcessingListFragment.newInstance as its only content.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.WithdrawProcessingListFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class WithdrawProcessingListActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return WithdrawProcessingListFragment.newInstance();
    }
}
