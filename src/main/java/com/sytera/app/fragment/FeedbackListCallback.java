/*
 * Applies a page of feedback results to FeedbackFragment's shared fields. A load-more response is
 * appended, while a full load replaces the list and resets the page counter. Whatever the outcome,
 * onFinish ends the loading state and closes both pull-refresh directions.
 */
package com.sytera.app.fragment;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.FeedbackListInfo;

class FeedbackListCallback extends ApiCallback<FeedbackListInfo> {

    final FeedbackFragment fragment;

    final boolean loadMore;

    FeedbackListCallback(FeedbackFragment f, ApiErrorHandler handler, boolean loadMore) {
        super(handler);
        fragment = f;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(FeedbackListInfo data) {
        // Stored even when null, before either branch runs.
        fragment.feedbackInfo = data;
        if (loadMore) {
            if (data != null && !data.isEmpty()) {
                // The page advances only when the response has items, so an empty page does not
                // move the counter.
                fragment.page++;
            }
            fragment.appendFeedbacks(data);
        } else {
            // After a full reload the counter is set to 2, one past the first page.
            fragment.page = 2;
            if (data != null) {
                if (fragment.feedbacks == null) {
                    // When no list exists yet, the response's own list becomes the fragment's
                    // list. Later reloads clear and refill that list in place.
                    fragment.feedbacks = data.getItems();
                } else {
                    fragment.feedbacks.clear();
                    if (data.getItems() != null) {
                        fragment.feedbacks.addAll(data.getItems());
                    }
                }
            }
            fragment.updateViews();
            if (fragment.feedbacks != null) {
                // Selecting position size() scrolls to the end, so the newest entry is in view.
                fragment.listView.setSelection(fragment.feedbacks.size());
            }
        }
    }

    @Override
    public void onFinish() {
        fragment.finishLoading(true);
        // Both completions are called because the callback does not record which gesture started
        // the request.
        fragment.refreshListView.onPullDownRefreshComplete();
        fragment.refreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        fragment.showToast(errorMessage);
    }
}
