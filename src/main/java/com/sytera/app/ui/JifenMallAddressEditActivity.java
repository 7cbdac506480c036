/*
 * Returns a new AddressEditFragment from the createFragment hook and adds no other behavior to
 * BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.AddressEditFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class JifenMallAddressEditActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return new AddressEditFragment();
	}

}
