package com.sytera.app.ui;

import com.sytera.app.fragment.ProjectDetailFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.model.ProjectInfo;
import com.sytera.app.ui.base.BaseActivity2;

public class PrjDetailActivity extends BaseActivity2 {

    public static final String EXTRA_LANREN_PROJECT =  "com.sytera.app.key.LANREN_PROJECT";

    @Override
    protected BaseFragment createFragment() {
        // The ID extra is handed on; the home list sends the project itself, whose id is used then.
        ProjectInfo project = (ProjectInfo) getIntent().getSerializableExtra(EXTRA_LANREN_PROJECT);
        String id = getIntent().getStringExtra("com.sytera.app.key.ID");
        return ProjectDetailFragment.newInstance(id == null && project != null ? project.getId() : id);
    }

}
