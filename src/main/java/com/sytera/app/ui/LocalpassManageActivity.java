/*
 * Returns LocalPassManageFragment.newInstance() from the createFragment hook; nothing else is
 * added to BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.LocalPassManageFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 手势密码设置界面
 */
public class LocalpassManageActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return LocalPassManageFragment.newInstance();
	}
	
}
