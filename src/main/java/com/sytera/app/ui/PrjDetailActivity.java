package com.sytera.app.ui;

import com.sytera.app.fragment.ProjectDetailFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class PrjDetailActivity extends BaseActivity2 {

    public static final String EXTRA_LANREN_PROJECT =  "com.sytera.app.key.LANREN_PROJECT";

    @Override
    protected BaseFragment createFragment() {
        // Only the ID extra is handed on. It is null if the caller did not set it.
        return ProjectDetailFragment.newInstance(getIntent().getStringExtra("com.sytera.app.key.ID"));
    }

}
