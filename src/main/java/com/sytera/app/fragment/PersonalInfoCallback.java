package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.UserProfileInfo;

/**
 * Shows the fetched profile on PersonalInfoFragment; onFinish ends the loading state and shows the
 * content on either outcome.
 */
class PersonalInfoCallback extends ApiCallback<UserProfileInfo> {
    final PersonalInfoFragment fragment;

    PersonalInfoCallback(PersonalInfoFragment fragment, ApiErrorHandler errorHandler) {
        super(errorHandler);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserProfileInfo info) {
        fragment.profile = info;
        fragment.showProfile(info);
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
