/*
 * Opens a post in a shareable web fragment. The "id" extra becomes the only gateway parameter, and
 * the page url, title, share title and text, share image URL, share link and image bytes are
 * passed straight on from the intent extras.
 */
package com.sytera.app.ui;

import com.sytera.app.fragment.ShareWebFragment2;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.GatewayParam;
import com.sytera.app.ui.base.BaseActivity2;

import java.util.HashSet;

public class PostDetailActivity extends BaseActivity2 {

	@Override
	protected BaseFragment createFragment() {
		HashSet<GatewayParam> params = new HashSet<GatewayParam>();
		params.add(new GatewayParam("id", getIntent().getStringExtra("id")));
		return ShareWebFragment2.newInstance(1, getIntent().getStringExtra("url"), params, getIntent().getStringExtra("title"), getIntent().getStringExtra("share_title"), getIntent().getStringExtra("share_content"), getIntent().getStringExtra("share_img_url"), getIntent().getStringExtra("share_url"), getIntent().getByteArrayExtra("share_img"));
	}

}
