/*
 * Shows a project's record list in PrjRecordFragment, keyed by the id read from the EXTRA_ID
 * intent extra.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.PrjRecordFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class ProjectOrderHistoryActivity extends BaseActivity2 {

    public static final String EXTRA_ID = "com.sytera.app.key.ID";

	@Override
	protected BaseFragment createFragment() {

		return PrjRecordFragment.getInstance(getIntent().getStringExtra(EXTRA_ID));
	}

}
