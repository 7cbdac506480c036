/*
 * Opens a fixed URL, captured when the listener is built, in a simple web page over
 * JifenMallFragment's activity on each click.
 */
package com.sytera.app.fragment.home;

import android.view.View;

import com.sytera.app.utils.UiHelper;

class OpenUrlClickListener implements View.OnClickListener{
	final JifenMallFragment fragment;
	final String url;
	
	OpenUrlClickListener (JifenMallFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		UiHelper.openSimpleWebPage(fragment.activity, url);
	}
	
}
