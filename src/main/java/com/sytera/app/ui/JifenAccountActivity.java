/*
 * Returns a new JifenAccountFragment from createFragment, the only member this class adds to
 * BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.JifenAccountFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class JifenAccountActivity extends BaseActivity2 {
	
	@Override
	protected BaseFragment createFragment() {
		return new JifenAccountFragment();
	}

}
