/*
 * Shows the user's feedback thread and lets them send new feedback. The messages live in
 * feedbacks, which is seeded from WeakCache under the class name and saved back there each time
 * updateViews shows a non-empty list. getData(false) reloads page 1, and a pull-down asks for
 * another page. appendFeedbacks puts that page's unseen entries at the top of the list. Submission
 * checks the text length, clears the box and sends the text with a FeedbackSubmitCallback. The
 * submit button starts disabled, and a FeedbackTextWatcher is attached to the text box.
 */
package com.sytera.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sytera.app.R;
import com.sytera.app.adapter.FeedbackAdapter;
import com.sytera.app.cache.WeakCache;
import com.sytera.app.fragment.base.BaseFragment;
import com.sytera.app.http.RequestFactory;
import com.sytera.app.model.FeedbackInfo;
import com.sytera.app.model.FeedbackListInfo;
import com.sytera.app.ui.MainActivity;
import com.sytera.app.utils.UiHelper;
import com.sytera.app.v.pullrefresh.PullToRefreshBase;
import com.sytera.app.v.pullrefresh.PullToRefreshListView;

import java.util.LinkedList;
import java.util.List;

public class FeedbackFragment extends BaseFragment
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    Button submitButton;
    ListView listView;
    PullToRefreshListView refreshListView;
    /**
     * The most recent feedback list response. Its total decides whether a pull-down has anything
     * left to load.
     */
    FeedbackListInfo feedbackInfo;
    List<FeedbackInfo> feedbacks;
    private EditText feedbackEdit;
    private FeedbackAdapter adapter;
    /**
     * Page number sent with the feedback request. It is reset to 1 for every non-append load.
     */
    int page = 1;

    public static FeedbackFragment newInstance() {
        FeedbackFragment f = new FeedbackFragment();
        return f;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Restores the list cached under the class name. If nothing is cached this is null, and
        // updateViews shows nothing until feedbacks is set.
        feedbacks = (List<FeedbackInfo>) WeakCache.get(this.getClass().getName());
        // Shows the cached list at once, before the fresh request returns.
        updateViews();
        getData(false);
    }

    @Override
    protected void reloadData() {
        getData(false);
    }

    private void initViews() {
        feedbackEdit = (EditText) findContentView(R.id.feed_et);
        submitButton = (Button) findContentView(R.id.feed_submit_bt);
        refreshListView = (PullToRefreshListView) findContentView(R.id.feed_list);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        // Only pull-down is active, and it is labelled as loading more. The pull-up handler only
        // closes the refresh indicators.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(this);
        refreshListView.getHeaderLoadingLayout().setPullLabel("下拉加载更多");
        refreshListView.getHeaderLoadingLayout().setRefreshingLabel("正在加载……");
        refreshListView.getHeaderLoadingLayout().setReleaseLabel("松开加载更多");
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        // With normal transcript mode, the list scrolls to the bottom on a data change only if the
        // last row was already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    /**
     * The parameter shadows the field of the same name. Nothing is merged while feedbacks is null.
     */
    void appendFeedbacks(FeedbackListInfo feedbackInfo) {

        // Duplicates are removed with equals. For example, with feedbacks [A, B] and a page of [X,
        // A], only X is new, and the result is [X, A, B].
        if (feedbacks != null && !feedbackInfo.isEmpty()) {

            // get new data feedbackInfo.getItems()
            LinkedList<FeedbackInfo> appendFeedbackInfos = new LinkedList<FeedbackInfo>(feedbackInfo.getItems());
            // remove already existed data from the new data
            for (FeedbackInfo f : feedbacks) {
                appendFeedbackInfos.remove(f);
            }
            // New entries go at index 0, so they appear above the existing ones.
            feedbacks.addAll(0, appendFeedbackInfos);
        }
        updateViews();
    }

    /**
     * A null or empty list changes nothing, and the cached copy is not overwritten.
     */
    final void updateViews() {
        if (null != feedbacks && feedbacks.size() > 0) {
            WeakCache.save(this.getClass().getName(), feedbacks);
            if (adapter == null) {
                adapter = new FeedbackAdapter(activity, feedbacks);
                listView.setAdapter(adapter);
                // On the first display, the list jumps to its last row so the newest feedback is
                // in view.
                listView.setSelection(listView.getCount() - 1);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getHomeTarget() {
        // The base class is given the account tab as the home target.
        return MainActivity.TAB_ACCOUNT;
    }

    public void refreshList() {
        getData(false);
    }

    private void getData(boolean isAppend) {
        if (!isAppend) {
            page = 1;
        }
        addRequest(RequestFactory.createFeedbackRequest(page, new FeedbackListCallback(this, this, isAppend)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_submit_bt:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // The trimmed text must be 10 to 500 characters long, both ends included. For example, 9
        // characters is rejected as too short and 501 as too long.
        String content = feedbackEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiHelper.toast(activity, "请输入反馈内容");
        } else if (content.length() < 10) {
            UiHelper.toast(activity, "请至少输入10个字的反馈内容");
        } else if (content.length() > 500) {
            UiHelper.toast(activity, "请输入少于500个字的反馈内容");
        } else {
            // The text box is cleared before the request is sent. The text itself travels in the
            // callback.
            feedbackEdit.setText("");
            startLoading();
            addRequest(RequestFactory.createSendFeedbackRequest(content, new FeedbackSubmitCallback(this, null, content)));
        }
    }


    /**
     * If the list already holds at least the server total, it shows a toast and closes the
     * indicator without a request. For example, 20 rows with a total of 20 ends here. A null
     * feedbackInfo always requests the next page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // look more
        if (null != feedbackInfo && listView.getCount() >= feedbackInfo.getTotal()) {
            UiHelper.toast(activity, "已全部加载完成");
            refreshListView.onPullDownRefreshComplete();
        } else {
            getData(true);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up loading is disabled, so this handler only closes both indicators.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }
}
