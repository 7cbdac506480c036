/*
 * Passes the string extra com.sytera.app.key.GOOD_ID, which is null when absent, to
 * JifenGoodDetailFragment.newInstance from the createFragment hook.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.JifenGoodDetailFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class JifenGoodDetailActivity extends BaseActivity2 {
	
	@Override
	protected BaseFragment createFragment() {
		return JifenGoodDetailFragment.newInstance(getIntent().getStringExtra("com.sytera.app.key.GOOD_ID"));
	}
	
}
