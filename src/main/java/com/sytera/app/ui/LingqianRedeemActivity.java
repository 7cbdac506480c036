/*
 * Returns LingqianRedeemFragment.newInstance() from the createFragment hook; nothing else is added
 * to BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.LingqianRedeemFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class LingqianRedeemActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return LingqianRedeemFragment.newInstance();
	}

}
