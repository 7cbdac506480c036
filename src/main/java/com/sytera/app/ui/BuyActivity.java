package com.sytera.app.ui;

import android.annotation.SuppressLint;

import com.sytera.app.fragment.LanrenBuyFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

@SuppressLint("HandlerLeak")
public class BuyActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		
		// The project id comes from the com.sytera.app.key.ID extra; when it is absent the
		// fragment gets null.
		return LanrenBuyFragment.newInstance(getIntent().getStringExtra("com.sytera.app.key.ID"));
	}
	
	
}
