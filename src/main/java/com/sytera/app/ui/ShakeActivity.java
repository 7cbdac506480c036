/*
 * Shake screen built on BaseActivity2; its createFragment hook returns a fresh ShakeFragment as
 * the content.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ShakeFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 摇一摇Activity
 *
 */
public class ShakeActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return new ShakeFragment();
    }
}
