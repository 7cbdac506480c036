/*
 * Shell activity whose only job is to supply a ShakeResultFragment to BaseActivity2.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ShakeResultFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 摇一摇结果页面; the result type and prize name travel in this activity's intent.
 */
public class ShakeResultActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        // Built without arguments; nothing is passed to the fragment here.
        return new ShakeResultFragment();
    }
}
