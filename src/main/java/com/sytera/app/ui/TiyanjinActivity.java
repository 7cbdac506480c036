/*
 * Screen on BaseActivity2 whose createFragment hook supplies its content from
 * TiyanjinFragment.newInstance, with no arguments.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.TiyanjinFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 体验金Activity
 *
 */
public class TiyanjinActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return TiyanjinFragment.newInstance();
    }

}
