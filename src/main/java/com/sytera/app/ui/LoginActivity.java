/*
 * Creates LoginFragment with the TO_HOME extra, which is false when missing. It also overrides
 * finish so that closing the screen plays the go_in_alpha and slide_down transition.
 */
package com.sytera.app.ui;

import com.sytera.app.R;
import com.sytera.app.fragment.LoginFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class LoginActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return LoginFragment.newInstance(getIntent().getBooleanExtra("com.sytera.app.key.TO_HOME", false));
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.go_in_alpha, R.anim.slide_down);
	}
	
}
