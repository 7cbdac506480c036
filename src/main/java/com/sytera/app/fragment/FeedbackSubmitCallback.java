/*
 * Handles the reply to a feedback submission. On success it shows one of two thank-you toasts,
 * chosen by whether the user's email is verified, then appends the submitted text locally as a
 * FeedbackInfo stamped with the device's current time, so the list updates without a refetch.
 * Finish hides the loading indicator, and failure toasts the error message.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.m.SimpleInfo;
import com.sytera.app.model.FeedbackInfo;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.utils.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

class FeedbackSubmitCallback extends ApiCallback<SimpleInfo> {

    final FeedbackFragment fragment;

    final String content;

    FeedbackSubmitCallback(FeedbackFragment f, ApiErrorHandler errorHandler, String content) {
        super(errorHandler);
        fragment = f;
        this.content = content;
    }

    @Override
    public void onSuccess(SimpleInfo data) {
        UiHelper.toast(fragment.activity, UserSession.isEmailVerified(fragment.activity)
                ? "已收到您的意见和建议，将会尽快给您的注册邮箱发送反馈，谢谢。"
                : "已收到您的意见和建议，非常感谢！");
        FeedbackInfo feedback = new FeedbackInfo();
        // The stamp is local device time on a 24-hour clock, not a time from the server.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = sdf.format(new Date());
        feedback.setContent(content);
        feedback.setTime(time);
        if (fragment.feedbacks != null) {
            fragment.feedbacks.add(feedback);
        } else {
            // A LinkedList is created when no list exists yet, so a first submission on an empty
            // screen still shows up.
            fragment.feedbacks = new LinkedList<>();
            fragment.feedbacks.add(feedback);
        }
        fragment.updateViews();
        // Runs after updateViews so the new row is counted: with 5 rows, getCount() - 1 selects
        // index 4, the added entry.
        fragment.listView.setSelection(fragment.listView.getCount() - 1);
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingIndicator();
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        fragment.showToast(errorMessage);
    }
}
