/*
 * Returns a new JifenExchangeConfirmFragment from createFragment and adds no other behavior to
 * BaseActivity2; the class carries an InflateParams lint suppression.
 */
package com.sytera.app.ui;

import android.annotation.SuppressLint;

import com.sytera.app.fragment.JifenExchangeConfirmFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

@SuppressLint("InflateParams")
public class JifenExchangeConfirmActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		return new JifenExchangeConfirmFragment();
	}
	
}
