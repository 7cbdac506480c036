/*
 * Web content page for the privacy terms: it supplies a fixed request URL, no request parameters
 * (null), and an action bar with the privacy-terms title on top of the inherited setup.
 */
package com.sytera.app.fragment;

import com.sytera.app.v.KActionBar;

import java.util.Map;

/**
 * 隐私条款页面
 *
 */
public class PrivacyFragment extends WebContentFragment {

	public static PrivacyFragment newInstance() {
		return new PrivacyFragment();
	}

	@Override
	protected String getRequestUrl() {
		return "https://android.app.example/api/about/privacy";
	}

	@Override
	protected void setupActionBar(KActionBar actionBar) {
		super.setupActionBar(actionBar);
		actionBar.setTitle("隐私条款");
	}

	@Override
	protected Map<String, String> getRequestParams() {
		return null;
	}
}
