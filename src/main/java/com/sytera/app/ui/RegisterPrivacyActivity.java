/*
 * Single-fragment screen that shows PrivacyFragment through BaseActivity2's createFragment,
 * without reading intent extras.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.PrivacyFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class RegisterPrivacyActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return PrivacyFragment.newInstance();
	}

}
