/*
 * Opens an order's detail fragment with the ID extra and the FROM_LIST flag, which defaults to
 * false when absent.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.OrderDetailFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class OrderDetailActivity extends BaseActivity2 {


    @Override
	protected BaseFragment createFragment() {
        return OrderDetailFragment.newInstance(getIntent().getStringExtra("com.sytera.app.key.ID"), getIntent().getBooleanExtra("com.sytera.app.key.FROM_LIST", false));
	}
}
