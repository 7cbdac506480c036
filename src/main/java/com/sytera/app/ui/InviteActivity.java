/*
 * Adds nothing to BaseActivity2 except returning InviteFragment.newInstance() from the
 * createFragment hook.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.InviteFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class InviteActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return InviteFragment.newInstance();
	}

}
