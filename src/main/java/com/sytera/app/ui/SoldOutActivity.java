/*
 * Sold-out screen on BaseActivity2; createFragment takes its content from the
 * SoldOutFragment.newInstance factory.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.result.SoldOutFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 已售罄
 *
 */
public class SoldOutActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return SoldOutFragment.newInstance();
    }

}
