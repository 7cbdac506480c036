/*
 * Processes the post image list for LanrenFragment. It records the fetch time and the list, and
 * decides whether the newest post has not been read yet. The result is kept in postIsNew, and the
 * action bar is rebuilt to show it. Failure and finish do nothing, so a failed fetch leaves the
 * earlier state.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.PostImageListInfo;
import com.sytera.app.utils.DateUtils;
import com.sytera.app.utils.SharedPrefsUtils;

import java.util.Date;

class PostImageListCallback extends ApiCallback<PostImageListInfo> {

		final LanrenFragment fragment;

		PostImageListCallback(LanrenFragment fragment, ApiErrorHandler errorHandler) {
			super(errorHandler);
			this.fragment = fragment;
		}

		/**
		 * 如果第一个post的发布时间晚于阅读时间，则说明有新post
		 */
		@Override
		public void onSuccess(PostImageListInfo imageListInfo) {
			// Skips all work once the fragment is detached, because the prefs lookup needs its
			// activity.
			if(fragment.getActivity() != null) {
				// The fetch time and the list are saved even when the list is empty.
				fragment.lastPostFetchTime = System.currentTimeMillis();
				fragment.postImageListInfo = imageListInfo;

				if (fragment.postImageListInfo != null && fragment.postImageListInfo.getItems() != null && fragment.postImageListInfo.getItems().size() > 0) {
					//最新的post时间
					String newPostTime = fragment.postImageListInfo.getItems().get(0).getTime();
					if (newPostTime != null && newPostTime.length() != 0) {
						Date date = DateUtils.parseDateString(newPostTime);
						if (date == null) {
							// An unparseable time returns before the action bar is rebuilt, so
							// postIsNew keeps its old value.
							return;
						}

						long lastLanrenPostTime = date.getTime();

						long lastReadPostTime = SharedPrefsUtils.getLong(fragment.getActivity(), "last_read_post_time", 0);

						// A stored value of 0 or less means no post was ever read, so any post
						// counts as new. For example, post 1000 and read 900 gives new; post 1000
						// and read 1000 leaves postIsNew unchanged, since this code only sets it
						// to true.
						if (lastReadPostTime <= 0) {
							fragment.postIsNew = true;
						} else if (lastLanrenPostTime > lastReadPostTime) {
							fragment.postIsNew = true;
						}

						// Rebuilds the action bar whenever the time parses, whether or not a new
						// post was found.
						fragment.invalidateKActionBar();
					}
				}
			}
		}

		@Override
		public void onFailure(int errCode, String errMessage) {

		}

		@Override
		public void onFinish() {

		}
	}
