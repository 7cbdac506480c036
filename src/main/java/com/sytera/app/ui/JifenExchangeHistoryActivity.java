/*
 * Returns a new JifenExchangeHistoryTabsFragment from the createFragment hook and adds nothing
 * else to BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.JifenExchangeHistoryTabsFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class JifenExchangeHistoryActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return new JifenExchangeHistoryTabsFragment();
	}

}
