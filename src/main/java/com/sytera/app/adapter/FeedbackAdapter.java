/*
 * Binds a list of user feedback entries to list rows, each showing the feedback text and, below
 * it, the reply when there is one. Rows are reused through a holder stored as the row view's tag.
 */
package com.sytera.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytera.app.R;
import com.sytera.app.model.FeedbackInfo;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
	
	Context context;
	List<FeedbackInfo> feedbacks;

	public FeedbackAdapter(Context context, List<FeedbackInfo> feedbacks) {
		this.context = context;
		this.feedbacks = feedbacks;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows rather than failing.
		return feedbacks == null ? 0 : feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a new holder; a reused row already carries one in its
		// tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_feedback_item, null);
			FeedbackHolder holder = new FeedbackHolder();
			holder.feedbackText = (TextView) convertView.findViewById(R.id.my_feedback_tv);
			holder.replyText = (TextView) convertView.findViewById(R.id.xiaolan_response_tv);
			convertView.setTag(holder);
		}
		FeedbackHolder holder = (FeedbackHolder) convertView.getTag();
		FeedbackInfo feedback = feedbacks.get(position);
		holder.feedbackText.setText(feedback.getContent());
		String reply = feedback.getReply();
		// A null or empty reply hides the reply view, and any other reply shows it again, because
		// a reused row may have hidden it.
		if (TextUtils.isEmpty(reply)) {
			holder.replyText.setVisibility(View.GONE);
		} else {
			holder.replyText.setVisibility(View.VISIBLE);
			holder.replyText.setText(reply);
		}
		return convertView;
	}

	private static class FeedbackHolder {
		public TextView feedbackText;
		public TextView replyText;
	}

}
