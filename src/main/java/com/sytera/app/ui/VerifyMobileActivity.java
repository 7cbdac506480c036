/*
 * Mobile number verification screen on BaseActivity2; createFragment supplies
 * VerifyMobileFragment.newInstance with no arguments.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.VerifyMobileFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 验证手机号码
 *
 */
public class VerifyMobileActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return VerifyMobileFragment.newInstance();
	}

}
