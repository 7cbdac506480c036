/*
 * Supplies a new AssetFragment as the fragment BaseActivity2 asks for through createFragment.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.AssetFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class AssetActivity extends BaseActivity2 {
	
	@Override
	protected BaseFragment createFragment() {
		return AssetFragment.newInstance();
	}

}
