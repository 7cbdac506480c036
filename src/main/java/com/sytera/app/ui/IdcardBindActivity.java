/*
 * Real-name verification screen. Its only behavior is returning RealNameFragment.newInstance()
 * from the createFragment hook of BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.RealNameFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 实名认证界面
 */
public class IdcardBindActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return RealNameFragment.newInstance();
	}

}
