/*
 * Settings screen whose createFragment hook returns a new MoreFragment for BaseActivity2 to host.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.MoreFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return new MoreFragment();
    }


}
