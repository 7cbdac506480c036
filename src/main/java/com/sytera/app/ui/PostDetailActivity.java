package com.sytera.app.ui;

import com.sytera.app.fragment.ShareWebFragment;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.ui.base.BaseActivity2;

public class PostDetailActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		// Every share field is read from a plain-named extra. Any extra the caller leaves out
		// arrives as null.
		return ShareWebFragment.newInstance(getIntent().getStringExtra("id"), getIntent().getStringExtra("title"), getIntent().getStringExtra("share_title"), getIntent().getStringExtra("share_content"), getIntent().getStringExtra("share_img_url"), getIntent().getStringExtra("share_url"), getIntent().getByteArrayExtra("share_img"));
	}

}
