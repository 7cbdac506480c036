/*
 * An ApiCallback for the profile request that records which of real name, mobile and email are
 * filled, then runs onDone on success or failure alike. onFinish is left empty, so the follow-up
 * runs only through done.
 */
package com.sytera.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.model.UserProfileInfo;

/**
 * Stores the verification flags from the user's profile, then runs the follow-up task, whether
 * the request succeeded or not.
 */
final class RealnameStatusCallback extends ApiCallback<UserProfileInfo> {

    private final Context context;
    private final Runnable onDone;

    RealnameStatusCallback(Context context, Runnable onDone) {
        super(null);
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(UserProfileInfo profile) {
        // Each flag is true only for a non-empty value; null and "" both count as not verified.
        UserSession.saveVerifiedStatus(context, !TextUtils.isEmpty(profile.getRealname()),
                !TextUtils.isEmpty(profile.getMobile()), !TextUtils.isEmpty(profile.getEmail()));
        done();
    }

    @Override
    public void onFailure(int code, String message) {
        done();
    }

    @Override
    public void onFinish() {
    }

    private void done() {
        // onDone may be null, in which case only the flags are saved.
        if (onDone != null) {
            onDone.run();
        }
    }
}
