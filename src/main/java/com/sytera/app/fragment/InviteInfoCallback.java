/*
 * Handles the invite-info response for InviteFragment. Success caches the object under the
 * InviteInfo class name, stores it on the fragment, saves its pcode and description, then redraws
 * the views. Failure toasts the message, and onFinish ends loading.
 */
package com.sytera.app.fragment;

import com.sytera.app.cache.WeakCache;
import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.InviteInfo;

class InviteInfoCallback extends ApiCallback<InviteInfo> {
	final InviteFragment fragment;

	InviteInfoCallback(InviteFragment inviteFragment,
			ApiErrorHandler defaultHandler) {
		super(defaultHandler);
		fragment = inviteFragment;
	}

	@Override
	public void onSuccess(InviteInfo object) {
		WeakCache.save(InviteInfo.class.getName(), object);
		fragment.inviteInfo = object;
		fragment.savePcodeIfLogin(fragment.inviteInfo.getPcode());
		fragment.saveInviteDesc(fragment.inviteInfo.getInviteDesc());
		// Runs after both saves, once inviteInfo is set.
		fragment.updateViews();
	}

	@Override
	public void onFailure(int code, String message) {
		fragment.showToast(message);
	}

	@Override
	public void onFinish() {
		fragment.finishLoading(true);
	}
}
