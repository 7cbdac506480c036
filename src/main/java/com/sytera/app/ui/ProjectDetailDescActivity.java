/*
 * Hosts ProjectDetailTabsFragment for the project whose id is taken from the ID extra of the
 * launching intent.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ProjectDetailTabsFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class ProjectDetailDescActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return ProjectDetailTabsFragment.newInstance(getIntent().getStringExtra("com.sytera.app.key.ID"));
	}

}
