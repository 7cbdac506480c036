/*
 * Returns ProductDescFragment.newInstance() from the createFragment hook and adds no other
 * behavior to BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ProductDescFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class LingqianDescActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return ProductDescFragment.newInstance();
	}
	
}
