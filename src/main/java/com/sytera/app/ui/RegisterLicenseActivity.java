/*
 * Single-fragment screen that shows AgreementFragment through BaseActivity2's createFragment,
 * without reading intent extras.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.AgreementFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class RegisterLicenseActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return AgreementFragment.newInstance();
	}

}
