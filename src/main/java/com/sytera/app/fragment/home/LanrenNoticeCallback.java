/*
 * Shows the notice text in LanrenFragment's post bar when the response has content, and hides the
 * bar when the content is empty. Failure and finish do nothing, so a failed request leaves the bar
 * as it was and starts no loading state.
 */
package com.sytera.app.fragment.home;

import android.text.TextUtils;
import android.view.View;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LanrenNoticeInfo;

class LanrenNoticeCallback extends ApiCallback<LanrenNoticeInfo> {
	final LanrenFragment fragment;

	LanrenNoticeCallback(LanrenFragment fragment, ApiErrorHandler errorHandler) {
		super(errorHandler);
		this.fragment = fragment;

	}

	@Override
	public void onSuccess(LanrenNoticeInfo object) {
		if (!TextUtils.isEmpty(object.getContent())) {
			fragment.postWrapper.setVisibility(View.VISIBLE);
			fragment.postText.setText(object.getContent());
		} else {
			fragment.postWrapper.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(int errCode, String errMessage) {

	}

	@Override
	public void onFinish() {
	}
}
