/*
 * Supplies a ResetPasswordFragment from its newInstance factory whenever BaseActivity2 asks for a
 * fragment through the overridden createFragment hook.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ResetPasswordFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 更新密码
 *
 */
public class UpdatePassActivity extends BaseActivity2 {
    @Override
    protected BaseFragment createFragment() {
        return ResetPasswordFragment.newInstance();
    }

}
