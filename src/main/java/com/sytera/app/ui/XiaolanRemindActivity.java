/*
 * Supplies a XiaoLanReminderFragment as this screen's content.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.XiaoLanReminderFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 小懒提醒; the fragment reads the reminder data from this activity's intent.
 */
public class XiaolanRemindActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        // Created without a Bundle of arguments, unlike RewardAchieveActivity, which passes its
        // extra on.
        return new XiaoLanReminderFragment();
    }

}
