/*
 * Single-fragment screen that hosts PersonalInfoFragment through BaseActivity2's createFragment,
 * without reading intent extras.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.PersonalInfoFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class PersonalInfoActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return PersonalInfoFragment.newInstance();
	}


}
