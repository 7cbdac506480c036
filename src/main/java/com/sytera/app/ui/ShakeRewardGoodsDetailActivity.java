/*
 * Prize detail screen on BaseActivity2. createFragment returns a new
 * ShakeRewardGoodsDetailFragment, and the activity adds nothing else.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ShakeRewardGoodsDetailFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 奖品详情页面
 */
public class ShakeRewardGoodsDetailActivity extends BaseActivity2 {

    @Override
    protected BaseFragment createFragment() {
        return new ShakeRewardGoodsDetailFragment();
    }
}
