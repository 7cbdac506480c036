/*
 * Handles the home info response for LanrenFragment. It stores the info on the fragment, has the
 * action bar rebuilt from it, then draws the page. On failure the fragment shows its error state
 * and a toast. In both cases loading and the pull-down animation end.
 */
package com.sytera.app.fragment.home;

import com.sytera.app.http.ApiCallback;
import com.sytera.app.http.ApiErrorHandler;
import com.sytera.app.model.LanrenHomeInfo;
import com.sytera.app.utils.UiHelper;

class LanrenHomeCallback extends ApiCallback<LanrenHomeInfo> {

		final LanrenFragment fragment;

		LanrenHomeCallback(LanrenFragment fragment, ApiErrorHandler errorHandler) {
			super(errorHandler);
			this.fragment = fragment;

		}

		@Override
		public void onSuccess(LanrenHomeInfo info) {
			fragment.homeInfo = info;
			// Called after homeInfo is assigned, so the rebuilt action bar reads the new info.
			fragment.invalidateKActionBar();
			
			fragment.showHomeInfo(info);
		}

		@Override
		public void onFailure(int errCode, String errMessage) {
			fragment.showError(errCode, errMessage);
			UiHelper.toast(fragment.getActivity(), errMessage);
		}

		@Override
		public void onFinish() {
			fragment.finishLoading(true);
			fragment.refreshLayout.onPullDownRefreshComplete();
		}
	}
