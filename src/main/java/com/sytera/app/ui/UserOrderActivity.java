/*
 * Order list screen on BaseActivity2. The TO_HOME boolean extra, false when absent, is passed to
 * OrderListFragment.newInstance; its key matches UserTradeActivity.TO_HOME_KEY.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.OrderListFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 用户订单列表
 *
 */
public class UserOrderActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return OrderListFragment.newInstance(getIntent().getBooleanExtra("com.sytera.app.key.TO_HOME", false));
	}

}
