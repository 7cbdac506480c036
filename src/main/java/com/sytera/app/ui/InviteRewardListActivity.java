/*
 * Returns InviteRewardListFragment.newInstance() from the createFragment hook; no other behavior
 * is added to BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.InviteRewardListFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class InviteRewardListActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return InviteRewardListFragment.newInstance();
	}
	
}
