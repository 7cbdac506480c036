/*
 * Single-fragment screen that shows LRCalendarFragment through BaseActivity2's createFragment,
 * without reading intent extras.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.LRCalendarFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class RepayPlanActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return LRCalendarFragment.newInstance();
	}

}
