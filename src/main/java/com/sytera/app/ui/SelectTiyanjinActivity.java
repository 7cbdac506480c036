/*
 * Opens the selection fragment with the full list from the ALL_TIYANJIN extra and the current
 * choice from SELECT_TIYANJIN. A missing choice is passed as null, and a present one must be a
 * SelecTiyanjinFragment.TiyanjinWrapper or the cast fails.
 */
package com.sytera.app.ui;

import android.annotation.SuppressLint;

import com.sytera.app.fragment.SelecTiyanjinFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.model.TiyanjinBuyListData;
import com.sytera.app.ui.base.BaseActivity2;

import java.io.Serializable;

@SuppressLint("InflateParams")
public class SelectTiyanjinActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		TiyanjinBuyListData allTiyanjin = (TiyanjinBuyListData) getIntent().getSerializableExtra("com.sytera.app.key.ALL_TIYANJIN");
		Serializable wrapper = getIntent().getSerializableExtra("com.sytera.app.key.SELECT_TIYANJIN");
		return SelecTiyanjinFragment.newInstance(allTiyanjin, wrapper != null ? (SelecTiyanjinFragment.TiyanjinWrapper)wrapper : null);
	}
}
