/*
 * Builds LingqianRecordFragment from two intent extras in createFragment: TO_HOME, which defaults
 * to false, and LIST_TYPE, which defaults to 3 when the extra is absent.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.LingqianRecordFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class LingqianRecordActivity extends BaseActivity2 {
	
	@Override
	protected BaseFragment createFragment() {
		return LingqianRecordFragment.newInstance(getIntent().getBooleanExtra("com.sytera.app.key.TO_HOME", false), getIntent().getIntExtra(
				"com.sytera.app.key.LIST_TYPE", 
				3));
	}
	
}
