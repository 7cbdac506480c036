/*
 * Hosts RewardAchieveFragment, passing it the reward reason read from the intent.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.RewardAchieveFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 奖励浮窗, opened by MainActivity with the reason in the REWARD_REASON extra.
 */
public class RewardAchieveActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        // Reason 0 is passed on when the intent lacks the extra.
        return RewardAchieveFragment.newInstance(getIntent().getIntExtra(RewardAchieveFragment.KEY_REWARD_REASON, 0));
    }

}
