/*
 * Copies the title, text, image URL and link from a ShareInfo response into ShareWebFragment2,
 * then redraws its action bar. Finish and failure do nothing, so a failed request leaves the
 * earlier share fields as they were.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.ShareInfo;

class ShareInfoCallback extends ApiCallback<ShareInfo> {

    final ShareWebFragment2 fragment;

    ShareInfoCallback(ShareWebFragment2 fragment, ApiErrorHandler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShareInfo data) {
        fragment.shareContent = data.getContent();
        fragment.shareTitle = data.getTitle();
        fragment.shareImgUrl = data.getImage();
        fragment.shareUrl = data.getUrl();
        // Rebuilds the action bar so it reflects the newly stored share values.
        fragment.invalidateKActionBar();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
    }
}
