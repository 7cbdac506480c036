/*
 * Builds the fragment from two intent extras: the PROJECT_ID string and the COUPON value cast to
 * CouponInfo. A missing extra arrives as null.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.CouponSelectFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.model.CouponInfo;
import com.sytera.app.ui.base.BaseActivity2;

/**
 * 选择优惠券界面
 */
public class CouponSelectActivity extends BaseActivity2 {
    @Override
    protected BaseFragment createFragment() {
        return CouponSelectFragment.newInstance(getIntent().getStringExtra("com.sytera.app.key.PROJECT_ID"),
                (CouponInfo) getIntent().getSerializableExtra("com.sytera.app.key.COUPON"));
    }
}
